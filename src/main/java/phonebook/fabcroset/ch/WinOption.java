/*
 * Builds a small options window of three stacked buttons that act on the main table's current
 * selection. The first copies the selected row's ten cells into WinMod.init to open the edit
 * window and then closes, or shows a message when no row is selected; the second calls the main
 * window's reload and closes; the third only closes. The constructor does not show the frame, and
 * it rewrites the static fonts, colours and buttons each time it runs.
 */
package phonebook.fabcroset.ch;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class WinOption 
{
	public JFrame f;
	public static JButton jb1, jb2, jb3;
	public static Font font1, fontButton;
	public static Color bgFen, bgTable, bgTableHeader, colorFontButton;

	WinOption()
	{
		bgFen = new Color(200, 200, 200);
		bgTableHeader = new Color(150, 150, 150);
		bgTable = new Color(225, 225, 225);
		colorFontButton = new Color(50, 50, 50);
		font1 = new Font("Carlito", Font.PLAIN, 15);
		fontButton = new Font("Arial", Font.BOLD, 17);
		
		f = new JFrame(); 
        f.getContentPane().setBackground(bgFen);
        // The buttons, 134 wide and three rows of 40 for 120 in all, sit inside this 150 by 159
        // frame.
        f.setSize(150, 159); //largueur fenetre
        f.setResizable(false);
        f.getContentPane().setLayout(null);
        // Passing null centres the window on the screen.
        f.setLocationRelativeTo(null);
        
        //icone
		String logo = "/pictures/phonebook.png";
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image img   = kit.getImage(this.getClass().getResource(logo));
		f.setIconImage(img);
		
		//bouton1
		jb1 = new JButton("Modifier");
		jb1.setBounds(0, 0, 134, 40);
		jb1.setBackground(bgTableHeader);
		jb1.setForeground(new Color(225, 225, 225));
		jb1.setFont(fontButton);
		jb1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// getSelectedRow returns -1 when nothing is selected and isRowSelected(-1) is
				// false, so that case reaches the message below.
				if(WinMainPhoneBook.jt.isRowSelected(WinMainPhoneBook.jt.getSelectedRow()))
				{	
					// The id is the selection's row position in the table, 0 for the first row,
					// which WinMod passes unchanged to DbMain.update.
					int id         = WinMainPhoneBook.jt.getSelectedRow();
					// Columns 0 to 9 are read in the same order as init's parameters, title
					// through note.
					String titre   = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 0).toString();
					String nom     = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 1).toString();
					String prenom  = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 2).toString();
					String ad      = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 3).toString();
					String cp      = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 4).toString();
					String ville   = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 5).toString();
					String tel     = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 6).toString();
					String mail    = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 7).toString();
					String eban    = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 8).toString();
					String note    = WinMainPhoneBook.jt.getValueAt(WinMainPhoneBook.jt.getSelectedRow(), 9).toString();
					WinMod.init(id, titre, nom, prenom, ad, cp, ville, tel, mail, eban, note);
					f.dispose();	
				}
				else
				{
					new WinMessage().noLineSelectedMod();
				}
			}
		});
		
		//bouton2
		jb2 = new JButton("Supprimer");
		jb2.setBounds(0, 40, 134, 40);
		jb2.setBackground(new Color(150, 75, 75));
		jb2.setForeground(new Color(225, 225, 225));
		jb2.setFont(fontButton);
		jb2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// This handler itself changes no row; it only calls the main window's reload and
				// closes.
				WinMainPhoneBook.reUpload();
				f.dispose();
			}	
		});
		
		//bouton3
		jb3 = new JButton("Annuler");
		jb3.setBounds(0, 80, 134, 40);
		jb3.setBackground(new Color(50, 50, 50));
		jb3.setForeground(new Color(225, 225, 225));
		jb3.setFont(fontButton);
		jb3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				f.dispose();
			}
			
		});
		
		//ajout
		f.add(jb1);
		f.add(jb2);
		f.add(jb3);
	}
}
