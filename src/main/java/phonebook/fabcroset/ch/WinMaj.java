/*
 * Shows a small update notice with two clickable labels: one opens the download page in the system
 * browser and closes the notice, the other just closes it. readFichier in the main window builds
 * it when the versions differ, and it is placed relative to the main frame. All fields are static,
 * so a second notice replaces the references of the first.
 */
package phonebook.fabcroset.ch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class WinMaj {

	private static JFrame f;

	private static JLabel labTitre;
	private static JLabel lab;
	private static JLabel lab2;

	private static Color color1;
	private static Color color2;

	private static String url;

	/**
	 * No default close operation is set, so closing the notice hides it and leaves the program
	 * running.
	 */
	WinMaj() 
	{

		color1 = new Color (200,200,200);
		color2 = new Color (30,30,30);

		f = new JFrame("Informations"); 				// créer la fenêtre
		f.getContentPane().setBackground(color1);
		f.setSize(300, 175); 							// dimension de la fenêtre					
		f.setResizable(false); 								// redimensionnement fenêtre = false
		f.setLocationRelativeTo(WinMainPhoneBook.f);
		f.setLayout(null); 							// n'inclus pas le gestionnaire de placement
		String logo="/pictures/phonebook.png";
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image img =kit.getImage(this.getClass ().getResource (logo));
		f.setIconImage(img);

		labTitre = new JLabel("Mise à jour disponible.");
		labTitre.setBounds(48,20,280,25);
		labTitre.setFont(new Font("Carlito", Font.BOLD, 20));
		labTitre.setForeground(color2);

		lab = new JLabel("Télécharger maintenant");
		lab.setBounds(67,60,150,20);
		lab.setFont(new Font("Carlito", Font.PLAIN, 15));
		lab.setForeground(color2);
		lab.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {}

			@Override
			public void mousePressed(MouseEvent arg0) {}

			@Override
			public void mouseExited(MouseEvent arg0) {
				
				// Leaving restores the plain 15-point style set at creation.
				lab.setForeground(color2);
				lab.setFont(new Font("Carlito", Font.PLAIN, 15));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lab.setForeground(new Color(50,50,150));
				lab.setFont(new Font("Carlito", Font.BOLD, 15));
				// The hand cursor is set on the first hover and stays on the label afterwards.
				lab.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					url = "https://updates.example";
					// dispose comes after browse inside the try, so if the browser cannot be
					// opened, the error is printed and the notice stays open.
					Desktop.getDesktop().browse(new URI(url));
					f.dispose();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		});

		lab2 = new JLabel("Non merci.");
		lab2.setBounds(105,90,100,20);
		lab2.setFont(new Font("Carlito", Font.PLAIN, 15));
		lab2.setForeground(color2);
		lab2.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {}

			@Override
			public void mousePressed(MouseEvent arg0) {}

			@Override
			public void mouseExited(MouseEvent arg0) {
				
				lab2.setForeground(color2);
				lab2.setFont(new Font("Carlito", Font.PLAIN, 15));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lab2.setForeground(new Color(50,50,150));
				lab2.setFont(new Font("Carlito", Font.BOLD, 15));
				lab2.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Closes only this notice; the main window is left as it is.
				f.dispose();
			}
		});


		f.add(labTitre);
		f.add(lab);
		f.add(lab2);


		f.setVisible(true);
	}
}
