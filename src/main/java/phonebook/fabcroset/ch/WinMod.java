/*
 * Builds a fixed-layout window for editing one contact and writes the edited values back. init
 * keeps the row id, then constructs the window, whose constructor creates every widget into static
 * fields and shows the frame. Only after that does init copy the given values into those widgets,
 * since they do not exist before construction. The save button reads the widgets back in the same
 * order as init's parameters, passes them with the stored id to DbMain.update, reloads the main
 * list and closes; the cancel button closes without writing. Each construction replaces the static
 * widget fields, and init and both button listeners reach the widgets only through them.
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

public class WinMod {
	protected static JFrame f;
	protected static JComboBox<String> jcb;
	protected static JLabel lab0, lab1, lab2, lab3, lab4, lab5, lab6, lab7, lab8, lab9, labSave, labQuitte;
	protected static JTextField txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, jta1;
	protected static JButton jb1, jb2;
	// Id of the contact being edited, as given to init; the save button writes to this row.
	protected static int idLine;
	public static Font font1, fontTextField;
	public static Color bgFen, bgButton, colorFont;

	public static void init(int id, String titre, String nom, String prenom, String ad, String cp, String ville,
			String tel, String mail, String eban, String note) {
		// Stored before construction so the save listener, which runs later, writes to the row
		// given here.
		idLine = id;
		WinMod winmod = new WinMod();
		winmod.setVisible(true);
		// A non-editable JComboBox ignores a value that is not among its items, so the selection
		// stays on the first item; for example a stored title of Docteur shows, and would be saved
		// as, Madame.
		jcb.setSelectedItem(titre);
		jcb.setBackground(bgFen);
		txt1.setText(nom);
		txt2.setText(prenom);
		txt3.setText(ad);
		txt4.setText(cp);
		txt5.setText(ville);
		txt6.setText(tel);
		txt7.setText(mail);
		txt8.setText(eban);
		jta1.setText(note);

	}

	private void setVisible(boolean b) {
	}

	public WinMod() {

		// These static fonts and colour are reassigned on every construction; a font name not
		// installed on the system falls back to Java's default logical font.
		font1 = new Font("Carlito", Font.BOLD, 18);
		fontTextField = new Font("Carlito", Font.PLAIN, 25);
		colorFont = new Color(225, 225, 225);

		f = new JFrame("Contacts manager - Modifier un contact");
		f.setSize(600, 570);
		f.setResizable(false);
		// With no layout manager each component keeps exactly the bounds set below, so positions
		// and sizes are fixed pixels and nothing reflows.
		f.setLayout(null);
		f.setLocationRelativeTo(WinMainPhoneBook.f);

		// fond
		String background = "pictures/backgroundAddMod.png";
		// No leading slash here because ClassLoader.getResource always resolves from the classpath
		// root, while the icon below uses Class.getResource, which needs the slash to reach the
		// same root.
		ImageIcon icBack = new ImageIcon(getClass().getClassLoader().getResource(background));
		JLabel jBack = new JLabel(icBack);
		jBack.setBounds(0, 0, 600, 550);

		// icone
		String logo = "/pictures/phonebook.png";
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image img = kit.getImage(this.getClass().getResource(logo));
		f.setIconImage(img);

		// Titre (ComboBox)
		lab0 = new JLabel("Titre : ");
		lab0.setBounds(20, 20, 150, 20);
		lab0.setFont(font1);
		lab0.setForeground(colorFont);

		// Titre (ComboBox)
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

		// Nom
		lab1 = new JLabel("Nom : ");
		lab1.setBounds(200, 20, 150, 20);
		lab1.setFont(font1);
		lab1.setForeground(colorFont);

		txt1 = new JTextField();
		txt1.setBounds(200, 50, 150, 30);
		txt1.setFont(fontTextField);

		// Prénom
		lab2 = new JLabel("Prénom : ");
		lab2.setBounds(400, 20, 150, 20);
		lab2.setFont(font1);
		lab2.setForeground(colorFont);

		txt2 = new JTextField();
		txt2.setBounds(400, 50, 160, 30);
		txt2.setFont(fontTextField);

		// Adresse
		lab3 = new JLabel("Adresse : ");
		lab3.setBounds(20, 90, 100, 20);
		lab3.setFont(font1);
		lab3.setForeground(colorFont);

		txt3 = new JTextField();
		txt3.setBounds(20, 120, 540, 30);
		txt3.setFont(fontTextField);

		// Code postal
		lab4 = new JLabel("Code postal : ");
		lab4.setBounds(20, 160, 150, 20);
		lab4.setFont(font1);
		lab4.setForeground(colorFont);

		txt4 = new JTextField();
		txt4.setBounds(20, 190, 150, 30);
		txt4.setFont(fontTextField);

		// Ville
		lab5 = new JLabel("Ville : ");
		lab5.setBounds(200, 160, 100, 20);
		lab5.setFont(font1);
		lab5.setForeground(colorFont);

		txt5 = new JTextField();
		txt5.setBounds(200, 190, 150, 30);
		txt5.setFont(fontTextField);

		// Téléphone
		lab6 = new JLabel("Téléphone : ");
		lab6.setBounds(20, 230, 100, 20);
		lab6.setFont(font1);
		lab6.setForeground(colorFont);

		txt6 = new JTextField();
		txt6.setBounds(20, 260, 150, 30);
		txt6.setFont(fontTextField);

		// E-mail
		lab7 = new JLabel("E-mail : ");
		lab7.setBounds(200, 230, 100, 20);
		lab7.setFont(font1);
		lab7.setForeground(colorFont);

		txt7 = new JTextField();
		txt7.setBounds(200, 260, 360, 30);
		txt7.setFont(fontTextField);

		// Eban
		lab9 = new JLabel("Eban : ");
		lab9.setBounds(20, 300, 100, 20);
		lab9.setFont(font1);
		lab9.setForeground(colorFont);

		txt8 = new JTextField();
		txt8.setBounds(20, 330, 330, 30);
		txt8.setFont(fontTextField);

		// Note
		lab8 = new JLabel("Note : ");
		lab8.setBounds(20, 370, 100, 20);
		lab8.setFont(font1);
		lab8.setForeground(colorFont);

		jta1 = new JTextField();
		jta1.setBounds(20, 400, 540, 30);
		jta1.setFont(fontTextField);

		// Enregistrer
		String imgSave = "pictures/dbsaveAdd.png";
		ImageIcon icSave = new ImageIcon(getClass().getClassLoader().getResource(imgSave));
		jb1 = new JButton(icSave);
		jb1.setBounds(508, 450, 64, 64);
		jb1.setBorderPainted(false);
		jb1.setOpaque(false);
		jb1.setFocusPainted(false);
		jb1.setContentAreaFilled(false);
		jb1.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Steps run in this order: read the fields, write the row, reload the main list so it
		// shows the change, then close. The row is the one init was given, whatever the main list
		// selects by then.
		jb1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The cast holds because the combo only ever receives String items.
				String titre = (String) jcb.getSelectedItem();
				String nom = txt1.getText();
				String prenom = txt2.getText();
				String ad = txt3.getText();
				String cp = txt4.getText();
				String ville = txt5.getText();
				String tel = txt6.getText();
				String mail = txt7.getText();
				String eban = txt8.getText();
				String note = jta1.getText();
				// Trace line on standard output only; it has no effect on the save.
				System.out.println("WinMod recup bouton enregistrer modif");
				DbMain.update(idLine, titre, nom, prenom, ad, cp, ville, tel, mail, eban, note);
				WinMainPhoneBook.reUpload();
				f.dispose();
			}
		});

		// label (bulle) - Enregistrer
		labSave = new JLabel("Enregistrer");
		// Hidden until the pointer is over the save button; the mouse listener below toggles it as
		// a hover caption placed just left of the button.
		labSave.setVisible(false);
		labSave.setBounds(420, 496, 125, 20);
		labSave.setForeground(new Color(75, 200, 75));
		labSave.setFont(new Font("carlito", Font.BOLD, 18));

		jb1.addMouseListener(new MouseListener() {
			// Only entry and exit matter; the three click callbacks exist because MouseListener
			// requires all five methods, and they do nothing.
			@Override
			public void mouseClicked(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				labSave.setVisible(true);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				labSave.setVisible(false);
			}

		});

		// Bouton Quitter
		String imgAnnule = "pictures/closeAdd.png";
		ImageIcon icAnnule = new ImageIcon(getClass().getClassLoader().getResource(imgAnnule));
		jb2 = new JButton(icAnnule);
		jb2.setBounds(20, 450, 64, 64);
		jb2.setBorderPainted(false);
		jb2.setOpaque(false);
		jb2.setFocusPainted(false);
		jb2.setContentAreaFilled(false);
		jb2.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Closing here writes nothing and does not reload the main list, so the contact keeps its
		// stored values.
		jb2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				f.dispose();
			}
		});

		labQuitte = new JLabel("Annuler");
		labQuitte.setVisible(false);
		labQuitte.setBounds(92, 498, 100, 20);
		labQuitte.setForeground(new Color(0, 0, 0));
		labQuitte.setFont(new Font("carlito", Font.BOLD, 18));

		// Same hover pattern as the save button, showing the Annuler caption just right of the
		// cancel button.
		jb2.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				labQuitte.setVisible(true);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				labQuitte.setVisible(false);
			}

		});

		// ajout objets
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

		// Added last, the full-size background lies beneath every other component instead of
		// covering them.
		f.add(jBack);

		// The frame becomes visible here, before init has filled the fields, so init's values
		// appear after the window opens.
		f.setVisible(true);

	}

}
