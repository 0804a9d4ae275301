/*
 * Builds a small message window for notices and delete confirmation. The constructor shows it with
 * only an OK button. Callers then either set the text through one of the instance methods or, in
 * confirmDelete, hide OK and show OUI and NON. The label and buttons are static, so each call acts
 * on the most recently built window.
 */
package phonebook.fabcroset.ch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class WinMessage {

	private static JFrame f;								
	private static JLabel labMessage;
	private static JButton jbDel, jb1, jb2;

	public static Font font1;
	public static Color bgFen, bgButton, colorFont;

	WinMessage() 
	{


		bgFen = new Color (75,75,75);
		bgButton = new Color (100,100,100);
		colorFont = new Color (225,225,225);
		font1= new Font("Carlito", Font.PLAIN, 15);

		f = new JFrame("Informations"); 
		f.setSize(270, 139); 					
		f.setLayout(null); 	
		f.setResizable(false); 
		f.setLocationRelativeTo(WinMainPhoneBook.f);
		
		String background="pictures/backgroundWinMessage.png";
		ImageIcon icBack = new ImageIcon(this.getClass().getClassLoader().getResource(background));
		JLabel jBack = new JLabel(icBack);
		jBack.setBounds(0,0,270,139);
		
		String logo="/pictures/info.png";
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image img =kit.getImage(this.getClass ().getResource (logo));
		f.setIconImage(img);

		labMessage = new JLabel();
		labMessage.setBounds(20,20,270,35);
		labMessage.setFont(font1);
		labMessage.setForeground(colorFont);

		jb1 = new JButton("OK");
		jb1.setBounds(90,66,75,25);
		jb1.setBackground(bgButton);
		jb1.setForeground(colorFont);
		jb1.setFocusPainted(false);
		jb1.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jb1.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				f.dispose();
			} 
		}); 

		// OUI sits left of OK and NON sits right of it, so the confirm layout replaces the single
		// OK with a pair.
		jbDel = new JButton("OUI");
		jbDel.setBounds(20,66,75,25);
		jbDel.setBackground(bgButton);
		jbDel.setForeground(colorFont);
		jbDel.setFocusPainted(false);
		jbDel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jbDel.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				// The delete runs before reUpload so the reloaded table no longer holds the row;
				// the id is fetched again here rather than passed in.
				int id_line = Integer.parseInt(DbMain.sendIdLine(""));
				DbMain.delete(id_line);
				WinMainPhoneBook.reUpload();
				f.dispose();
			} 
		}); 

		jb2 = new JButton("NON");
		jb2.setBounds(160,66,75,25);
		jb2.setBackground(bgButton);
		jb2.setForeground(colorFont);
		jb2.setFocusPainted(false);
		jb2.setCursor(new Cursor(Cursor.HAND_CURSOR));		
		jb2.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
					f.dispose();
			} 
		}); 


		f.add(labMessage); 
		f.add(jbDel);
		f.add(jb1);
		f.add(jb2);


		// The window starts as a plain message, and confirmDelete switches the buttons.
		jbDel.setVisible(false);
		jb2.setVisible(false);

		// Added last, so the background paints behind the label and buttons.
		f.add(jBack);
		f.setVisible(true);
	}

	public static void confirmDelete(String nom, String prenom)
	{
		// The window is already visible when the text and buttons change, so the swap happens on
		// screen.
		WinMessage winM = new WinMessage();
		winM.setVisible(true);
		labMessage.setText("Effacer ce contact?.");
		jb1.setVisible(false);
		jbDel.setVisible(true);
		jb2.setVisible(true);
	}
	
	// The frame is already shown by the constructor; nothing to do here.
	private void setVisible(boolean b) {}
	
	public void noContact()
	{
		labMessage.setText("Aucun contact trouvé.");	
	}
	
	/**
	 * noLineSelectedMod and noLineSelectedSup set the same text; the main window uses the first
	 * for the view button and the second for the delete button.
	 */
	public void noLineSelectedMod()
	{
		labMessage.setText("Aucun contact sélectionné.");	
	}
	public void noLineSelectedSup()
	{
		labMessage.setText("Aucun contact sélectionné.");	
	}
}
