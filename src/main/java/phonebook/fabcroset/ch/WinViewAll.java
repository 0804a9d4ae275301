/*
 * Builds a fixed-layout Swing window that shows one contact as ten caption/value label pairs over
 * a background image, with an edit button and a close button on the right. The constructor creates
 * the frame and empty value labels. viewAll, inherited connection via connect() from DbMain, then
 * queries tblAccount by id and writes each column into those labels. It must run after the
 * constructor, because it writes through the static label fields. The edit button reads the labels
 * back, passes them to WinMod.init and disposes the frame; the close button only disposes it.
 */
package phonebook.fabcroset.ch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/* ======================================================== */
/*                             *                             */
/*                      Classe WinViewAll                    */
/*        Permet d'afficher toutes les informations          */
/*                     enregistrées                          */
/*                             *                             */
/* ======================================================== */

public class WinViewAll extends DbMain{
    
    /**
     * A single static frame: each new WinViewAll replaces it. Each button listener keeps the frame
     * and labels of the window that owns it, so it closes and reads that window only.
     */
    public static JFrame f;
    
    // Label des fonctions
    public static JLabel labIdText, labTitreText, labNomText, labPrenomText, labAdresseText, labCpText, labVilleText, labTelText, labMailText, labNoteText, labEbanText;
    // Label des valeurs
    public static JLabel labId, labTitre, labNom, labPrenom, labAdresse, labCp, labVille, labTel, labMail, labNote, labEban;
    // Variables reçues par la requête SQL
    public static String id, titre, nom, prenom, adresse, cp, ville, tel, mail, eban, note;
    
    /**
     * Reassigned by each constructor, like the labels; listeners are attached to the new instance,
     * so earlier windows keep working buttons.
     */
    public static JButton jbMod, jbAnnule;
    
    /**
     * Shared style for every caption and value label; the constructor assigns it before building
     * any label.
     */
    public static Font fontGlobale;
    /**
     * Set first in the constructor because every label's setForeground below reads these statics.
     */
    public static Color bgFen, bgButton, colorText;
    
    /* ======================================================== */
    /*                             *                             */
    /*                 Constructeur (JFrame)                    */
    /*   Génère la JFrame d'affichage des informations, le      */
    /*   bouton de modification appelle la classe WinMod.java   */
    /*                             *                             */
    /* ======================================================== */
    WinViewAll(){
        
        // Background, button and text greys as RGB triples (75, 100 and 225 on each channel).
        bgFen = new Color(75, 75, 75);
        bgButton = new Color(100, 100, 100);
        colorText = new Color(225,225,225);
        // If no font family with this name is installed, the Font constructor falls back to the
        // default logical font, so text still shows.
        fontGlobale = new Font("carlito", Font.PLAIN, 18);
        
        f = new JFrame("Contacts manager - Informations du contact");
        f.setSize(730, 380);
        // Centres over the main phone book window; if that frame is null, Swing centres this
        // window on the screen instead.
        f.setLocationRelativeTo(WinMainPhoneBook.f);
        f.setResizable(false);
        // With a null layout, nothing sizes components, so each one added below needs its own
        // setBounds or it is drawn at zero size.
        f.setLayout(null);
        
        /* ================ Panel image du fond ================ */
        String background = "pictures/backgroundViewInfo.png";
        // A missing resource makes getResource return null, and ImageIcon then throws
        // NullPointerException, aborting the constructor before the frame is shown.
        ImageIcon icBack = new ImageIcon(getClass().getClassLoader().getResource(background));
        JLabel jBack = new JLabel(icBack);
        // Same size as the frame (730 by 380), so the image covers the whole content area behind
        // the other components.
        jBack.setBounds(0, 0, 730, 380);
        
        /* ================== Icône de l'App ================== */
        String logo = "/pictures/phonebook.png";
        Toolkit kit = Toolkit.getDefaultToolkit();
        // With a leading slash, Class.getResource resolves from the classpath root, the same place
        // the class loader call above uses without a slash.
        Image img = kit.getImage(getClass().getResource(logo));
        f.setIconImage(img);
        
        // Not shown: viewAll writes the contact's id here, for the edit button.
        labId = new JLabel();

        /* ============== Label du titre =============== */
        labTitreText = new JLabel("Titre");
        // Captions sit at x=20 with width 100 and values at x=150; rows step 30 pixels, so the ten
        // rows run from y=20 (Titre) down to y=290 (Eban).
        labTitreText.setBounds(20, 20, 100, 20); 
        labTitreText.setForeground(colorText);
        labTitreText.setFont(fontGlobale);
        
        labTitre = new JLabel();
        labTitre.setBounds(150, 20, 250, 20); 
        labTitre.setForeground(colorText);
        labTitre.setFont(fontGlobale);        

        /* ================ Label du nom =============== */
        labNomText = new JLabel("Nom");
        labNomText.setBounds(20, 50, 100, 20);
        labNomText.setForeground(colorText);
        labNomText.setFont(fontGlobale);
        
        labNom = new JLabel();
        labNom.setBounds(150, 50, 250, 20);
        labNom.setForeground(colorText);
        labNom.setFont(fontGlobale);

        /* ============= Label du prénom ============== */
        labPrenomText = new JLabel("Prénom");
        labPrenomText.setBounds(20, 80, 100, 20);
        labPrenomText.setForeground(colorText);
        labPrenomText.setFont(fontGlobale);
        
        labPrenom = new JLabel();
        labPrenom.setBounds(150, 80, 250, 20);
        labPrenom.setForeground(colorText);
        labPrenom.setFont(fontGlobale);
         
        /* ================= Label adresse =============== */
        labAdresseText = new JLabel("Adresse");
        labAdresseText.setBounds(20, 110, 100, 20);
        labAdresseText.setForeground(colorText);
        labAdresseText.setFont(fontGlobale);  
        
        labAdresse = new JLabel();
        // Address, e-mail and note value labels get width 400 instead of 250 for longer text; they
        // still end at x=550, left of the edit button at x=548 only by overlap of two pixels.
        labAdresse.setBounds(150, 110, 400, 20);
        labAdresse.setForeground(colorText);
        labAdresse.setFont(fontGlobale);
        
        /* =============== Label Code postale =============== */
        labCpText = new JLabel("Code postale");
        // Width 125 instead of 100 so the longer caption fits before the value column at x=150.
        labCpText.setBounds(20, 140, 125, 20);
        labCpText.setForeground(colorText);
        labCpText.setFont(fontGlobale);

        
        labCp = new JLabel();
        labCp.setBounds(150, 140, 250, 20);
        labCp.setForeground(colorText);
        labCp.setFont(fontGlobale);
        
        /* ==================== Label Ville ================== */
        labVilleText = new JLabel("Ville");
        labVilleText.setBounds(20, 170, 100, 20);
        labVilleText.setForeground(colorText);
        labVilleText.setFont(fontGlobale);
        
        labVille = new JLabel();
        labVille.setBounds(150, 170, 250, 20);
        labVille.setForeground(colorText);
        labVille.setFont(fontGlobale);
        
        /* ======================== Label téléphone ======================= */
        labTelText = new JLabel("Téléphone");
        labTelText.setBounds(20, 200, 100, 20); 
        labTelText.setForeground(colorText);
        labTelText.setFont(fontGlobale);
        
        labTel = new JLabel();
        labTel.setBounds(150, 200, 250, 20); 
        labTel.setForeground(colorText);
        labTel.setFont(fontGlobale);
        
        /* ======================== Label mail ======================= */
        labMailText = new JLabel("E-mail");
        labMailText.setBounds(20, 230, 100, 20); 
        labMailText.setForeground(colorText);
        labMailText.setFont(fontGlobale);
        
        labMail = new JLabel();
        labMail.setBounds(150, 230, 400, 20);
        labMail.setForeground(colorText);
        labMail.setFont(fontGlobale);
        
        /* ======================== Label note ======================= */
        labNoteText = new JLabel("Note");
        labNoteText.setBounds(20, 260, 100, 20); 
        labNoteText.setForeground(colorText);
        labNoteText.setFont(fontGlobale);
        
        labNote = new JLabel();
        labNote.setBounds(150, 260, 400, 20);
        labNote.setForeground(colorText);
        labNote.setFont(fontGlobale);
        
        /* ======================= Label code eban  ====================== */
        labEbanText = new JLabel("Eban");
        labEbanText.setBounds(20, 290, 100, 20);
        labEbanText.setForeground(colorText);
        labEbanText.setFont(fontGlobale);
        
        labEban = new JLabel();
        labEban.setBounds(150, 290, 250, 20);
        labEban.setForeground(colorText);
        labEban.setFont(fontGlobale);
        
        /* ================ Panel jbMod =============== */
        JLabel labMod = new JLabel("=========");
        // Hidden marker placed just under the edit button, whose 128-pixel icon starting at y=20
        // ends at y=148; the mouse listener below toggles it on hover.
        labMod.setBounds(575, 150, 128, 20); 
        labMod.setForeground(new Color(255, 215, 0));
        labMod.setFont(new Font("Carlito", Font.BOLD, 20));
        labMod.setVisible(false);
        /* ================ Button button Mod =============== */
        String imgMod = "pictures/mod.png"; 
        ImageIcon icMod = new ImageIcon(getClass().getClassLoader().getResource(imgMod)); // On charge l'icône de mon bouton.
        jbMod = new JButton(icMod);
        // Border, opacity, focus ring and content fill are all switched off below, so only the
        // icon is painted over the background.
        jbMod.setBounds(548, 20, 128, 128);
        jbMod.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbMod.setBorderPainted(false);
        jbMod.setOpaque(false);
        jbMod.setFocusPainted(false);
        jbMod.setContentAreaFilled(false);
        jbMod.setToolTipText("Modifier le contact");        
        jbMod.addActionListener(new ActionListener(){
            // This window's frame and labels, kept when the button is made: a window opened later
            // replaces the static fields, not these.
            JFrame f = WinViewAll.f;
            // These initialisers run when the listener object is built, during the constructor and
            // after the labels above are assigned; creating the listener earlier would capture
            // null or the previous window's labels.
            JLabel labId = WinViewAll.labId, labTitre = WinViewAll.labTitre, labNom = WinViewAll.labNom,
                    labPrenom = WinViewAll.labPrenom, labAdresse = WinViewAll.labAdresse, labCp = WinViewAll.labCp,
                    labVille = WinViewAll.labVille, labTel = WinViewAll.labTel, labMail = WinViewAll.labMail,
                    labEban = WinViewAll.labEban, labNote = WinViewAll.labNote;
            
            @Override
            public void actionPerformed(ActionEvent event){

                // Integer.parseInt throws NumberFormatException when viewAll found no row and left
                // the id empty; the exception leaves the listener before WinMod.init, so the
                // edit window does not open and this one stays open.
                int id_line = Integer.parseInt(labId.getText());
                // The edit window is filled from this window's labels, not from a new query, so it
                // gets exactly what viewAll wrote, or empty text if viewAll found no row.
                String titre = labTitre.getText();
                String nom = labNom.getText();
                String prenom = labPrenom.getText();
                String ad = labAdresse.getText();
                String cp = labCp.getText();
                String ville = labVille.getText();
                String tel = labTel.getText();
                String mail = labMail.getText();
                String eban = labEban.getText();
                String note = labNote.getText();
                System.out.println("Id du button Mod : " + id_line);
                // Arguments follow WinMod.init's parameter order, with eban before note, which
                // differs from the on-screen order where note comes first.
                WinMod.init(id_line, titre, nom, prenom, ad, cp, ville, tel, mail, eban, note);
                // Runs only after WinMod.init returns; if init throws, this window stays open.
                f.dispose();
            }
        });
        // MouseListener requires all five methods; only enter and exit do work here, showing the
        // marker while the pointer is over the button.
        jbMod.addMouseListener(new MouseListener(){

            @Override
            public void mouseClicked(MouseEvent e){}

            @Override
            public void mouseEntered(MouseEvent e){
                labMod.setVisible(true);
            }

            @Override
            public void mouseExited(MouseEvent e){
                labMod.setVisible(false);
            }

            @Override
            public void mousePressed(MouseEvent e){}

            @Override
            public void mouseReleased(MouseEvent e){}
        });
        
        /* ================ Panel jbAnnule =============== */
        JLabel labClose = new JLabel("=========");
        // Black marker just under the close button, which spans y=177 to y=305.
        labClose.setBounds(575, 310, 128, 20); 
        labClose.setForeground(new Color(0, 0, 0));
        labClose.setFont(new Font("Carlito", Font.BOLD, 20));
        labClose.setVisible(false);
        /* ================== Button jbAnnule ================= */
        String imgAnnule = "pictures/close.png"; 
        ImageIcon icAnnule = new ImageIcon(getClass().getClassLoader().getResource(imgAnnule));
        jbAnnule = new JButton(icAnnule);
        jbAnnule.setBounds(570, 177, 128, 128);
        jbAnnule.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbAnnule.setBorderPainted(false);
        jbAnnule.setOpaque(false);
        jbAnnule.setFocusPainted(false);
        jbAnnule.setContentAreaFilled(false);
        jbAnnule.setToolTipText("Fermer");
        jbAnnule.addActionListener(new ActionListener(){
            // This window's frame, kept when the button is made.
            JFrame f = WinViewAll.f;
            
            @Override
            public void actionPerformed(ActionEvent event){
                // Disposes only the frame captured above, so clicking close on an older window
                // does not close a newer one.
                f.dispose();
            }
        });
        jbAnnule.addMouseListener(new MouseListener(){

            @Override
            public void mouseClicked(MouseEvent e){}

            @Override
            public void mouseEntered(MouseEvent e){
                labClose.setVisible(true);
            }

            @Override
            public void mouseExited(MouseEvent e){
                labClose.setVisible(false);
            }

            @Override
            public void mousePressed(MouseEvent e){}

            @Override
            public void mouseReleased(MouseEvent e){}
        });
         
        // Components added earlier get lower indices, and Swing paints lower indices on top.
        f.add(labTitreText);
        f.add(labNomText);
        f.add(labPrenomText);
        f.add(labAdresseText);
        f.add(labCpText);
        f.add(labVilleText);
        f.add(labTelText);
        f.add(labMailText);
        f.add(labNoteText);
        f.add(labEbanText);
        
        f.add(labTitre);
        f.add(labNom);
        f.add(labPrenom);
        f.add(labAdresse);
        f.add(labCp);
        f.add(labVille);
        f.add(labTel);
        f.add(labMail);
        f.add(labNote);
        f.add(labEban);
        
        f.add(jbMod);
        f.add(jbAnnule);
        f.add(labMod);
        f.add(labClose);
        // Added last, so the background is painted beneath every label and button.
        f.add(jBack);
        // Shown with empty value labels; viewAll fills them later and the visible labels repaint
        // with the new text.
        f.setVisible(true);
    }
    
    /* ================================================= */
    /*                  Méthode viewAll                  */
    /*         Affiche toutes les informations           */
    /*       Lecture et requête vers la table BD         */
    /*     et remplit les labels de la JFrame            */
    /* ================================================= */
    
    public static void viewAll(int id_line){

        System.out.println("Dans la méthode");

        /* ================ Requêtes vers BD ================ */
        String sql = "SELECT id, titre, nom, prenom, adresse, codepostale, "
                + "ville, tel, email, eban, note FROM tblAccount WHERE id = " + id_line;
        // try-with-resources closes the result set, statement and connection in reverse order,
        // also when the query throws.
        try(Connection conn = connect();
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql)){
            
            // If no row matches, the labels keep their current text (empty on a fresh window); if
            // several match, each row overwrites the labels and the last one stays.
            while(rs.next()){
                // rs.getString returns null for an SQL NULL column, and the label then shows no
                // text.
                titre = rs.getString("titre");
                nom = rs.getString("nom");
                prenom = rs.getString("prenom");
                adresse = rs.getString("adresse");
                cp = rs.getString("codepostale");
                ville = rs.getString("ville");
                tel = rs.getString("tel");
                mail = rs.getString("email");
                eban = rs.getString("eban");
                note = rs.getString("note");

                // Alimente les variables de la JFrame
                labId.setText(rs.getString("id"));
                // Writes to the label statics of the most recently constructed window; calling
                // viewAll before any constructor throws NullPointerException when a row is found.
                labTitre.setText(titre);
                labNom.setText(nom);
                labPrenom.setText(prenom);
                labAdresse.setText(adresse);
                labCp.setText(cp);
                labVille.setText(ville);
                labTel.setText(tel);
                labMail.setText(mail);
                labEban.setText(eban);
                labNote.setText(note);
            }
            // When no row matched, titre still holds the value from an earlier call, or null if
            // there was none.
            System.out.println("Id et Titre de la séléction : " + id_line + " et " + titre);
            conn.close();  
        }catch(SQLException e){
            // On a database error only the message is printed, and the window stays open with
            // whatever the labels already held.
            System.out.println(e.getMessage());
        }
    }    
}
