/*
 * Builds the window for entering a new contact. The constructor lays out a fixed-size frame with
 * absolute positions, a title combo box, nine text fields and two icon buttons, then shows it. The
 * save button reads every field, passes the values to DbMain.insert, asks WinMainPhoneBook to
 * reload and closes the window. The cancel button only closes it. All widgets live in static
 * fields that the listeners read at event time, so building a second form replaces the references
 * the first form's listeners use.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

//********************************************************************************
public class WinAdd {
    
    /**
     * Shared by every WinAdd instance and reassigned by each construction, so f.dispose() in the
     * listeners closes the most recently built window.
     */
    protected static JFrame f;
    
    protected static JLabel lab0,lab1,lab2,lab3,lab4,lab5,lab6,lab7,lab8,lab9,labSave,labQuitte;
    protected static JComboBox<String> jcb; 
    protected static JTextField txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8;
    protected static JTextField jta1;
    protected static JButton jb1, jb2;
    
    public static Font font1,fontTextField;
    public static Color bgFen,bgButton,colorFont;
    
      //####################################################
  public static void init(){
    
    // The constructor builds and shows the whole frame, so creating the instance is enough to open
    // the form.
    WinAdd winadd = new WinAdd();
        winadd.setVisible(true);
  }
    
  //##################################################
  private void setVisible(boolean b) { }
    
  //##################################################      
  public WinAdd(){
    
      //définition des "traits/couleurs/polices" de base
      font1 = new Font("Carlito", Font.BOLD , 18);
      fontTextField = new Font("Carlito", Font.PLAIN, 25);
      // Near-white text (225, 225, 225) for the labels, drawn over the background image.
      colorFont = new Color(225, 225, 225);
      
     f = new JFrame("Contacts manager - Nouveau contact");    
	f.setSize(600, 570);
        // Centres the window over the main phone book frame; if WinMainPhoneBook.f is null, Swing
        // centres it on the screen.
        f.setLocationRelativeTo(WinMainPhoneBook.f);
        f.setResizable(false);
        // With a null layout, each component is placed only by its setBounds rectangle. A
        // component added without bounds has zero size and stays invisible.
        f.setLayout(null);
        
        //définition des ressources
        String background = "pictures/backgroundAddMod.png";
        // A class loader lookup takes paths from the classpath root with no leading slash.
        // Class.getResource below needs the leading slash to reach the same root.
        ImageIcon icBack = new ImageIcon(this.getClass().getClassLoader().getResource(background));
        JLabel jBack = new JLabel(icBack);
        jBack.setBounds(0, 0, 600, 550);
     
        String logo = "/pictures/phonebook.png";
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.getImage(this.getClass().getResource(logo ));
        f.setIconImage(img);
        
      //Boite de sélection du titre
      lab0 = new JLabel("Titre : ");
        lab0.setBounds(20, 20, 150, 20);
        lab0.setFont(font1);
        lab0.setForeground(colorFont);
      
      // The items are the only choices offered. The selected string is stored as titre exactly as
      // written, and selectAccount sorts by it.
      jcb = new JComboBox<>();
        jcb.setBounds(20, 50, 150, 30);
        jcb.setFont(fontTextField);
        jcb.addItem("Madame");
        jcb.addItem("Monsieur");
        jcb.addItem("Amis");
        jcb.addItem("Famille");
        jcb.addItem("Professionnel");
        jcb.addItem("Médecin");
        jcb.addItem("Assurance");
        jcb.addItem("Société");
     
      //Nom de le personne
      lab1 = new JLabel("Nom : ");
        lab1.setBounds(200, 20, 150, 20);
        lab1.setFont(font1);
        lab1.setForeground(colorFont);

      txt1 = new JTextField();
        txt1.setBounds(200, 50, 150, 30);
        txt1.setFont(fontTextField);
      
      //Prénom de le personne
      lab2 = new JLabel("Prénom : ");
        lab2.setBounds(400, 20, 150, 20);
        lab2.setFont(font1);
        lab2.setForeground(colorFont);

      txt2 = new JTextField();
        txt2.setBounds(400, 50, 160, 30);
        txt2.setFont(fontTextField);
        
      //Adresse de le personne
      lab3 = new JLabel("Adresse : ");
        lab3.setBounds(20, 90, 100, 20);
        lab3.setFont(font1);
        lab3.setForeground(colorFont);

      txt3 = new JTextField();
        txt3.setBounds(20, 120, 540, 30);
        txt3.setFont(fontTextField);
        
      //Code postale de le personne
      lab4 = new JLabel("Code postal : ");
        lab4.setBounds(20, 160, 150, 20);
        lab4.setFont(font1);
        lab4.setForeground(colorFont);

      txt4 = new JTextField();
        txt4.setBounds(20, 190, 150, 30);
        txt4.setFont(fontTextField);
      
      //Ville de le personne
      lab5 = new JLabel("Ville : ");
        lab5.setBounds(200, 160, 100, 20);
        lab5.setFont(font1);
        lab5.setForeground(colorFont);

      txt5 = new JTextField();
        txt5.setBounds(200, 190, 150, 30);
        txt5.setFont(fontTextField);
      
      //Téléphone de le personne
      lab6 = new JLabel("Téléphone : ");
        lab6.setBounds(20, 230, 100, 20);
        lab6.setFont(font1);
        lab6.setForeground(colorFont);

      txt6 = new JTextField();
        txt6.setBounds(20, 260, 150, 30);
        txt6.setFont(fontTextField);

      //E-mail de le personne
      lab7 = new JLabel("E-mail : ");
        lab7.setBounds(200, 230, 100, 20);
        lab7.setFont(font1);
        lab7.setForeground(colorFont);

      txt7 = new JTextField();
        txt7.setBounds(200, 260, 360, 30);
        txt7.setFont(fontTextField);
        
      //EBAN de le personne
      lab9 = new JLabel("Eban : ");
        lab9.setBounds(20, 300, 100, 20);
        lab9.setFont(font1);
        lab9.setForeground(colorFont);

      txt8 = new JTextField();
        txt8.setBounds(20, 330, 330, 30);
        txt8.setFont(fontTextField);
      
      //Note
      lab8 = new JLabel("Note : ");
        lab8.setBounds(20, 370, 100, 20);
        lab8.setFont(font1);
        lab8.setForeground(colorFont);

      jta1 = new JTextField();
        jta1.setBounds(20, 400, 540, 30);
        jta1.setFont(fontTextField);
        
      //boutons valider l'ajout du contact
      String imgSave = "pictures/dbsaveAdd.png";
      ImageIcon icSave = new ImageIcon(this.getClass().getClassLoader().getResource(imgSave));
      jb1 = new JButton(icSave);
        jb1.setBounds(508, 450, 64, 64);
        jb1.setBorderPainted(false);
        jb1.setOpaque(false);
        jb1.setFocusPainted(false);
        jb1.setContentAreaFilled(false);
        jb1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jb1.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              
         // Never null here: the combo box is not editable and already holds items, and adding the
         // first item selects it.
         String titre = jcb.getSelectedItem().toString();
         // An empty field gives an empty string, which passes the table's NOT NULL constraints, so
         // a contact with blank fields is accepted.
         String nom = txt1.getText();
         String prenom = txt2.getText();
         String adresse = txt3.getText();
         String codepostale = txt4.getText();
         String ville = txt5.getText();
         String tel = txt6.getText();
         String email = txt7.getText();
         String eban = txt8.getText();
         String note = jta1.getText();
       
        // The insert must finish before reUpload so the refreshed list includes the new row.
        // insert only prints SQL errors, so the window still reloads and closes when saving fails.
        DbMain.insert(titre, nom,prenom,adresse,codepostale,ville,tel,email,eban,note);

        WinMainPhoneBook.reUpload();
        f.dispose(); 
        
          }
        });
        
      // Caption starts hidden and appears only while the pointer is over the save button, through
      // the mouse listener below.
      labSave = new JLabel("Enregistrer");
        labSave.setVisible(false);
        labSave.setBounds(420, 496, 125, 20);
        labSave.setForeground(new Color(75, 200, 75));
        labSave.setFont(new Font("carlito", Font.BOLD, 18));
        
        // Only entry and exit matter here; MouseListener requires the other three callbacks, which
        // are left empty.
        jb1.addMouseListener(new MouseListener() {
          @Override
          public void mouseClicked(MouseEvent e) {}
          
          @Override
          public void mouseEntered(MouseEvent e) {
              labSave.setVisible(true);
        }

          @Override
          public void mouseExited(MouseEvent e) {
              labSave.setVisible(false);
        }

          @Override
          public void mousePressed(MouseEvent e) {}

          @Override
          public void mouseReleased(MouseEvent e) {}
        });

      //bouton pour quitté l'ajout de contact
      String imgAnnule = "pictures/closeAdd.png";
      ImageIcon icAnnule = new ImageIcon(this.getClass().getClassLoader().getResource(imgAnnule));
      jb2 = new JButton(icAnnule);
        jb2.setBounds(20, 450, 64, 64);
        jb2.setBorderPainted(false);
        jb2.setOpaque(false);
        jb2.setFocusPainted(false);
        jb2.setContentAreaFilled(false);
        jb2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jb2.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
        // Closes without saving. Typed values are lost, because the next form builds new fields.
        f.dispose();    
          }
        });
        
      // Black caption for cancel, toggled on hover the same way as the save caption.
      labQuitte = new JLabel("Annuler");
        labQuitte.setVisible(false);
        labQuitte.setBounds(92, 498, 100, 20);
        labQuitte.setForeground(new Color(0, 0, 0));
        labQuitte.setFont(new Font("carlito", Font.BOLD, 18));
        
        jb2.addMouseListener(new MouseListener() {
          @Override
          public void mouseClicked(MouseEvent e) {}
          
          @Override
          public void mouseEntered(MouseEvent e) {
            labQuitte.setVisible(true);
        }

          @Override
          public void mouseExited(MouseEvent e) {
            labQuitte.setVisible(false);
        }

          @Override
          public void mousePressed(MouseEvent e) {}

          @Override
          public void mouseReleased(MouseEvent e) {}
        });
      //##-----chargement des objets & de l'affichage------##
      f.add(jcb);
      f.add(lab0);
      f.add(lab1);
      f.add(lab2);
      f.add(lab3);
      f.add(lab4);
      f.add(lab5);
      f.add(lab6);
      f.add(lab7);
      f.add(lab8);
      f.add(lab9);
      f.add(txt1);
      f.add(txt2);
      f.add(txt3);
      f.add(txt4);
      f.add(txt5);
      f.add(txt6);
      f.add(txt7);
      f.add(txt8);
      f.add(jta1);
      f.add(jb1);
      f.add(jb2);
      f.add(labSave);
      f.add(labQuitte);
      // Added last on purpose: Swing paints components added earlier on top, so the background
      // image stays behind every field and button.
      f.add(jBack);
      // Shown only after every component is added, so the first paint already contains the
      // complete form.
      f.setVisible(true);
    }
}
