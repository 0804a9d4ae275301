/*
 * Wraps all SQLite access for the phone book in static methods. connect() opens a JDBC connection
 * to the file at DBPath, and createDB and createTableAccount prepare the file and tblAccount. The
 * select, insert, update and delete methods each get their own connection from connect() and close
 * it with try-with-resources. The two select methods copy query rows into Swing DefaultTableModel
 * objects for display. sendIdLine reads the name and first name of the row selected in
 * WinMainPhoneBook.jt and looks up its id. SQL and driver errors are caught and printed, never
 * rethrown, so a failure gives the caller null, a partial model or no effect instead of an
 * exception.
 */
package phonebook.fabcroset.ch;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//********************************************************************************
public class DbMain {
  
  //Chemin de la base SQLite
  protected static String DBPath = "data/db-account.db";
    
  //Variable pour la connexion  et Statement à la DB
  private static Connection connection = null;
  private static Statement statement = null;
  
  //#########################
  //Connexion à la DB
  public static Connection connect() {
    try {
      // Loads the SQLite JDBC driver class by name so DriverManager can resolve the jdbc:sqlite:
      // URL; if the driver jar is missing, the ClassNotFoundException is caught below.
      Class.forName("org.sqlite.JDBC");
      // Each call replaces the shared static field. Callers close what they receive, so between
      // calls the field may hold a connection that is already closed.
      connection = DriverManager.getConnection("jdbc:sqlite:" + DBPath);
      statement = connection.createStatement();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      System.out.println("Erreur de connexion");
    } catch (SQLException e) {
      e.printStackTrace();
      System.out.println("Erreur de connexion");
    }
        
    // On failure this returns whatever the field held before: null if no earlier call succeeded,
    // otherwise the previous connection.
    return connection;
  }
  
  //#########################
  //méthode pour créer l'objet DB
    public static void createDB() {
      String url = "jdbc:sqlite:" + DBPath ;
      
      // SQLite creates the database file when a connection to a missing path is opened, so opening
      // and closing is enough to create it; the parent folder must already exist.
      try (Connection conn = DriverManager.getConnection(url)) {
        if (conn != null) {
          DatabaseMetaData meta = conn.getMetaData();
          System.out.println("The driver name is " + meta.getDriverName());
          System.out.println("CreateDB ok name db : " + DBPath);
        }
    
      } catch (SQLException e) {
        System.out.println("methode createDB echec");
        System.out.println(e.getMessage());
      }
    }

  
 //#########################
 //méthode pour créer la table des comptes
    public static void createTableAccount() {
      // Uses the literal path rather than DBPath, so it reaches the same file only while DBPath
      // keeps its initial value.
      String url = "jdbc:sqlite:data/db-account.db";
      
    // IF NOT EXISTS lets the method run on every start: a second call leaves the existing table
    // and its rows untouched. id, an integer primary key, serves as SQLite's rowid.
    String sql = "CREATE TABLE IF NOT EXISTS tblAccount ("
            + "id integer PRIMARY KEY,\n"
            + "titre text NOT NULL,\n"
            + "nom text NOT NULL,\n"
            + "prenom text NOT NULL,\n"
            + "adresse text NOT NULL,\n"
            + "codepostale text NOT NULL,\n"
            + "ville text NOT NULL,\n"
            + "tel text NOT NULL,\n"
            + "email text NOT NULL,\n"
            + "eban text NOT NULL,\n"
            + "note text NOT NULL\n"
            + ");";
        
    try (Connection conn = DriverManager.getConnection(url);
          Statement stmt = conn.createStatement()) {
        stmt.execute(sql);
      System.out.println("tblAccount créée");
            
        } catch (SQLException e) {
          System.out.println(e.getMessage());
          System.out.println("tblAccount non créer");
        }
    }
  
   //#########################
  //Select simplifié de tblAccount (nom, prénom, téléphone, e-mail)
    public static DefaultTableModel selectAccountSmall() {
  
      DefaultTableModel model = null;
     
      // Reads every column but copies only four into the model. ORDER BY nom sorts the rows by
      // last name, so table row order follows nom rather than id.
      String sql = "SELECT id, titre, nom, prenom, adresse, codepostale, ville, tel, email, eban, note FROM tblAccount ORDER BY nom";
      
    try (Connection conn = DbMain.connect();
      Statement stmt  = conn.createStatement();
      ResultSet rs    = stmt.executeQuery(sql)) {

      String nomColonne[] = { "Nom", "Prénom" , "Téléphone", "E-mail"};
     
      // Starts with zero rows and gains one per addRow. An empty table gives a model with headers
      // and no rows; the model stays null only if connecting or the query fails before this point.
      model = new DefaultTableModel(nomColonne, 0);
         
      
      // loop through the result set
      while (rs.next()) {
        String nom = rs.getString("nom");
        String prenom = rs.getString("prenom");
        String tel = rs.getString("tel");
        String email = rs.getString("email");
     
        // Cell order must match nomColonne. sendIdLine reads columns 0 and 1 of the displayed
        // table as nom and prenom, which is the order used here.
        Vector<String> row = new Vector<String>();
        row.add(nom);
        row.add(prenom);
        row.add(tel);
        row.add(email);
        
        model.addRow(row);
        
    }
      conn.close();
      
    } catch (SQLException e) {
      System.out.println(e.getMessage());
    }
    
    return model;
  }
  
  //#########################
  //Select info de tblAccount
   public static DefaultTableModel selectAccount() {
  
      DefaultTableModel model = null;
     
      // Sorting by titre groups contacts by the category chosen in WinAdd's combo box, for example
      // all "Amis" rows together.
      String sql = "SELECT id, titre, nom, prenom, adresse, codepostale, ville, tel, email, eban, note FROM tblAccount ORDER BY titre";
      
    try (Connection conn = DbMain.connect();
      Statement stmt  = conn.createStatement();
      ResultSet rs    = stmt.executeQuery(sql)) {

      // Ten headers for the ten cells added per row. id is read but not shown, so the table alone
      // cannot identify a record.
      String nomColonne[] = { "Titre", "Nom", "Prénom","Adresse", "ZIP", "Ville", "Téléphone", "E-mail","eban", "Note" };
     
      model = new DefaultTableModel(nomColonne, 0);
         
      
      // loop through the result set
      while (rs.next()) {
        String titre = rs.getString("titre");
        String nom = rs.getString("nom");
        String prenom = rs.getString("prenom");
        String adresse = rs.getString("adresse");
        String cp = rs.getString("codepostale");
        String ville = rs.getString("ville");
        String tel = rs.getString("tel");
        String email = rs.getString("email");
        String eban = rs.getString("eban");
        String note = rs.getString("note");

        Vector<String> row = new Vector<String>();
        row.add(titre);
        row.add(nom);
        row.add(prenom);
        row.add(adresse);
        row.add(cp);
        row.add(ville);
        row.add(tel);
        row.add(email);
        row.add(eban);
        row.add(note);
        
        model.addRow(row);
        
    }
      conn.close();
      
    } catch (SQLException e) {
      System.out.println(e.getMessage());
    }
    
    return model;
  }
    
  //#########################
  //Méthode d'insertion d'une entrer
  public static void insert(String titre,String nom, String prenom, String adresse, String codepostale, String ville,String tel, String email, String eban, String note) {
    String sql = "INSERT INTO tblAccount(id, titre, nom, prenom, adresse, codepostale, ville, tel, email, eban, note) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
 
    try (Connection conn = DbMain.connect();
        PreparedStatement pstmt = conn.prepareStatement(sql)) {
            // Bound parameters store user text as is, so quotes or apostrophes in a name cannot
            // change the statement.
            pstmt.setString(2, titre);
            pstmt.setString(3, nom);
            pstmt.setString(4, prenom);
            pstmt.setString(5, adresse);
            pstmt.setString(6, codepostale);
            pstmt.setString(7, ville);
            pstmt.setString(8, tel);
            pstmt.setString(9, email);
            pstmt.setString(10, eban);
            pstmt.setString(11, note);

            // Empty strings satisfy the NOT NULL constraints. Only a null argument makes
            // executeUpdate fail, and that error is only printed.
            pstmt.executeUpdate();
            conn.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
  }
  
  //#########################
  //Méthode d'update l'entrer selectionné
  public static void update(int idLine,String titre, String nom, String prenom, String adresse, String codepostale, String ville, String tel, String email, String eban, String note) {
    String sql = "UPDATE tblAccount SET titre = ? , nom = ? ,"
                + "prenom = ?, "
                + "adresse = ? , "
                + "codepostale = ? ,"
                + "ville = ?, "
                + "tel = ? , "
                + "email = ? ,"
                + "eban = ? ,"
                + "note = ? "
                + "WHERE id = " + "\"" + idLine + "\"";
    
    try (Connection conn = DbMain.connect();
            PreparedStatement pstmt = conn.prepareStatement(sql)) {
            // Indices 1 to 10 follow the order of the SET clause. An id that matches no row
            // updates nothing and raises no error.
            pstmt.setString(1, titre);
            pstmt.setString(2, nom);
            pstmt.setString(3, prenom);
            pstmt.setString(4, adresse);
            pstmt.setString(5, codepostale);
            pstmt.setString(6, ville);
            pstmt.setString(7, tel);
            pstmt.setString(8, email);
            pstmt.setString(9, eban);
            pstmt.setString(10, note);
            pstmt.executeUpdate();
            conn.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
  }
  
  //#########################
  //Méthode delete l'entrer selectionné
  public static void delete(int id) {
        String sql = "DELETE FROM tblAccount WHERE id = " + "\"" + id + "\"" ;

    try (Connection conn = DbMain.connect();
        PreparedStatement pstmt = conn.prepareStatement(sql)) {
      // Deleting an id that does not exist affects zero rows and still prints the confirmation
      // below.
      pstmt.executeUpdate();
      conn.close();
System.out.println("entrée effacée id = " + id);
      
    } catch (SQLException e) {
      System.out.println(e.getMessage());
    } 
    
  }
  
   //#########################
  //Méthode pour trouver l'id de tblAccount selectionné par l'utilisateur
  public static String sendIdLine(String idLine){

    // Precondition: a row must be selected in WinMainPhoneBook.jt, because getSelectedRow()
    // returns -1 when nothing is selected.
    String nom = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(),0).toString();
    String prenom = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 1).toString();
    
      // Matches on name and first name only. Two contacts sharing both values cannot be told apart
      // here.
      String sql = "SELECT id, titre, nom, prenom, adresse, codepostale, ville, tel, email, note FROM tblAccount "
              + "WHERE nom = ?"
              + " AND prenom = ?";
      
    try (Connection conn = DbMain.connect();
      PreparedStatement stmt  = conn.prepareStatement(sql)) {
      stmt.setString(1, nom);
      stmt.setString(2, prenom);
      ResultSet rs    = stmt.executeQuery();
      
      // Keeps the id of the last matching row, overwriting earlier matches. With no match, the
      // idLine passed in is returned unchanged.
      while (rs.next()){
        idLine = rs.getString("id");
      }
      conn.close();

      }
    
      catch (SQLException e) {
        System.out.println(e.getMessage());
  
      }
     return idLine;
  }
}
