/*
 * Builds and runs the main contacts window. main either creates the database through DbMain on
 * first run or, when the database file exists, opens the window, checks a remote version file and
 * fills the table. The window holds four icon buttons over a scrolling JTable, placed with fixed
 * bounds on a 1200x800 frame. All widgets and colours are static fields, so other windows reach
 * them directly: WinMessage calls reUpload after a delete, and both dialogs place themselves
 * against the frame f. The constructor must run before readFichier or reUpload, since both rely on
 * the static fields it fills.
 */
package phonebook.fabcroset.ch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.table.DefaultTableModel;

public class WinMainPhoneBook {

	/**
	 * Compared as an exact string with the last line of the remote version file, so any
	 * difference, older or newer, opens the update window.
	 */
	public static String version = "2.2.1.20230411";
	/**
	 * inputLine holds the line being read and res the last non-null line; both are static, so they
	 * keep their values after readFichier returns.
	 */
	public static String inputLine;public static String res;
	public static File file;
	public static JFrame f;
	public static JTable jt;
	public static JScrollPane jsp;
	public static JButton jbAdd;public static JButton jbDel;public static JButton jbView;public static JButton jbQuit;
	public static Font fontTbl;	
	public static Color bgFen, bgTable, colorFontTable, bgTableHeader, bgSelectRow, colorFontSelectedRow;
	
	
	/**
	 * Reads every line from the version URL, which the phonebook.update.url system property can
	 * replace, and keeps only the last one in res. Any exception from the connection, the read or
	 * the comparison is printed, and the method returns without showing anything.
	 */
	public static void readFichier()
	{
		try {
			   URL urlVersion = new URL(System.getProperty("phonebook.update.url", "https://updates.example/VersionApp/versionContactManager.txt"));
			   URLConnection connexion = urlVersion.openConnection();
			   try (BufferedReader in = new BufferedReader(new InputStreamReader(connexion.getInputStream()))) {
			 while ((inputLine = in.readLine()) != null) {
				 // Each line overwrites res, so with a two-line file only the second line is
				 // compared.
				 res = inputLine;
			 }
			   }
			 
			 	if (!res.equals(version)) {
			 		new WinMaj();
			 	}
			 	
		   } catch (Exception e) {
		    e.printStackTrace();
		   }
	}
	
	/**
	 * Builds every component, wires its listeners and shows the frame at the end; since it fills
	 * static fields, building a second instance replaces the references the other windows use.
	 */
	public WinMainPhoneBook() 
	{
		bgFen = new Color (200,200,200);
		bgTableHeader = new Color (70,70,70);
		bgSelectRow = new Color (70,70,70);		
		bgTable = new Color (75,75,75);
		colorFontTable = new Color (225,225,225);
		colorFontSelectedRow = new Color (250,250,250);
		fontTbl= new Font("carlito", Font.BOLD, 18);
		
		f=new JFrame("Contacts manager");
		f.setSize(1200, 800);
		f.setLocationRelativeTo(null);
		f.setResizable(false); 
		// With a null layout every component keeps the bounds set by hand, and setResizable(false)
		// keeps the frame matching those bounds.
		f.setLayout(null); 
		// Closing the main frame ends the program, while the dialogs keep the default close
		// behaviour and only hide.
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		String logo="/pictures/phonebook.png";
		Toolkit kit = Toolkit.getDefaultToolkit();
		// The leading slash makes Class.getResource search from the classpath root, the same place
		// the class-loader lookups below use with paths that have no slash.
		Image img =kit.getImage(this.getClass ().getResource (logo));
		f.setIconImage(img);
		
		// Hover marker under the add button: the button spans y 35 to 163, so y 165 puts the bar
		// just below it; the button's mouse listener toggles it.
		JLabel labAdd = new JLabel("=========");
		labAdd.setBounds(40,165,128,20);
		labAdd.setForeground(new Color(50,200,50));
		labAdd.setFont(new Font("Carlito", Font.BOLD, 20));
		labAdd.setVisible(false);
		
		JLabel labDel = new JLabel("=========");
		labDel.setBounds(190,165,128,20);
		labDel.setForeground(new Color(200,50,50));
		labDel.setFont(new Font("Carlito", Font.BOLD, 20));
		labDel.setVisible(false);
		
		JLabel labMod = new JLabel("=========");
		labMod.setBounds(345,165,128,20);
		labMod.setForeground(new Color(150,150,225));
		labMod.setFont(new Font("Carlito", Font.BOLD, 20));
		labMod.setVisible(false);
		
		JLabel labClose = new JLabel("=========");
		labClose.setBounds(1025,165,128,20);
		labClose.setForeground(new Color(0,0,0));
		labClose.setFont(new Font("Carlito", Font.BOLD, 20));
		labClose.setVisible(false);
		
		String imgAdd = "pictures/add.png";
		ImageIcon icAdd = new ImageIcon(this.getClass().getClassLoader().getResource(imgAdd));
		jbAdd = new JButton(icAdd);
		jbAdd.setBounds(20, 35,128,128);
		jbAdd.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jbAdd.setBorderPainted(false); 
	    jbAdd.setOpaque(false); 
		jbAdd.setFocusPainted(false);
		jbAdd.setContentAreaFilled(false);
		jbAdd.setToolTipText("Ajouter un nouveau contact");
		jbAdd.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				WinAdd.init();
			} 
		}); 
		jbAdd.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			
			@Override
			public void mousePressed(MouseEvent arg0) {}
			
			@Override
			public void mouseExited(MouseEvent arg0) {	labAdd.setVisible(false);}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {	labAdd.setVisible(true);}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {}
		}); 
		
		String imgDel = "pictures/del.png";
		ImageIcon icDel = new ImageIcon(this.getClass().getClassLoader().getResource(imgDel));
		jbDel = new JButton(icDel);
		jbDel.setBounds(170, 35,128,128);
		jbDel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jbDel.setBorderPainted(false); 
	    jbDel.setOpaque(false); 
		jbDel.setFocusPainted(false);
		jbDel.setContentAreaFilled(false);
		jbDel.setToolTipText("Effacer le contact");
		jbDel.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{			
				// getSelectedRow returns -1 when nothing is selected, and isRowSelected(-1) is
				// false, so this test is the no-selection check.
				if(jt.isRowSelected(jt.getSelectedRow()))
				 {
					// The row index is in view order, and so is getValueAt, so the values stay
					// matched after sorting. Columns 0 and 1 are read as nom and prenom.
					String nom = jt.getValueAt(jt.getSelectedRow(), 0).toString();
					String prenom = jt.getValueAt(jt.getSelectedRow(), 1).toString();
				 	// Nothing is deleted here; the confirm window deletes only when its OUI button
				 	// is pressed.
				 	WinMessage.confirmDelete(nom,prenom);
				 }
				else
				{
					// The constructor shows the window first, and the call then puts the message
					// into its label.
					new WinMessage().noLineSelectedSup();
				}
			} 
		}); 
		jbDel.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			
			@Override
			public void mousePressed(MouseEvent arg0) {}
			
			@Override
			public void mouseExited(MouseEvent arg0) {	labDel.setVisible(false);}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {	labDel.setVisible(true);}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {}
		}); 
		
		String imgView = "pictures/dbinfo.png";
		ImageIcon icView = new ImageIcon(this.getClass().getClassLoader().getResource(imgView));
		jbView = new JButton(icView);
		jbView.setBounds(320, 35,128,128);
		jbView.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jbView.setBorderPainted(false); 
	    jbView.setOpaque(false); 
		jbView.setFocusPainted(false);
		jbView.setContentAreaFilled(false);
		jbView.setToolTipText("Information sur un contact");
		jbView.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				if(jt.isRowSelected(jt.getSelectedRow()))
				{
					// The id comes from DbMain.sendIdLine rather than from a table cell; parseInt
					// throws NumberFormatException if the returned text is not a whole number.
					int id_line = Integer.parseInt(DbMain.sendIdLine(""));
					new WinViewAll();
					WinViewAll.viewAll(id_line);
				}
				else
				{
					new WinMessage().noLineSelectedMod();
				}
			} 
		}); 
		jbView.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			
			@Override
			public void mousePressed(MouseEvent arg0) {}
			
			@Override
			public void mouseExited(MouseEvent arg0) {	labMod.setVisible(false);}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {	labMod.setVisible(true);}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {}
		}); 
		
		String imgQuit = "pictures/close.png";
		ImageIcon icQuit = new ImageIcon(this.getClass().getClassLoader().getResource(imgQuit));
		jbQuit = new JButton(icQuit);
		jbQuit.setBounds(1020, 35,128,128);
		jbQuit.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jbQuit.setBorderPainted(false); 
	    jbQuit.setOpaque(false); 
		jbQuit.setFocusPainted(false);
		jbQuit.setContentAreaFilled(false);
		jbQuit.setToolTipText("Quitter");
		jbQuit.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				// Exits the JVM at once, the same end as closing the frame.
				System.exit(0);
			} 
		}); 
		jbQuit.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			
			@Override
			public void mousePressed(MouseEvent arg0) {}
			
			@Override
			public void mouseExited(MouseEvent arg0) {	labClose.setVisible(false);}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {	labClose.setVisible(true);}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {}
		}); 
		
		jt = new JTable();
		jt.setEnabled(true);
		jt.setAutoCreateRowSorter(true);
		jt.setBackground(bgTable);
		jt.setForeground(colorFontTable);
		jt.setRowHeight(40);
		jt.setFont(fontTbl);
		jt.setFocusable(false);
		jt.setShowHorizontalLines(true);
		jt.setShowVerticalLines(false);
		jt.setSelectionBackground(bgSelectRow);
		jt.setSelectionForeground(colorFontSelectedRow);
		// Adds 25 pixels between columns and 10 between rows inside the 40-pixel row height.
		jt.setIntercellSpacing(new Dimension(25, 10));
		jt.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// With the header set to null, the scroll pane shows no column header row, so rows start
		// at the top of the viewport.
		jt.setTableHeader(null);
		jt.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			
			@Override
			public void mousePressed(MouseEvent arg0) {}
			
			@Override
			public void mouseExited(MouseEvent arg0) {}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Only the primary button triggers the lookup.
				if(arg0.getButton()==MouseEvent.BUTTON1)
				 {			
					// Here sendIdLine gets null, where the buttons pass an empty string; the
					// result is only printed to standard output.
					int id_line = Integer.parseInt(DbMain.sendIdLine(null));
					System.out.println("id ligne au clik jtable = " + id_line);
				 }
			}
		});
		
		// The scroll pane, not the table, is placed in the frame; its 500-pixel height at 40
		// pixels per row shows about 12 rows before the bar is needed.
		jsp = new JScrollPane(jt);
		jsp.setViewportView(jt);
		jsp.setBounds(20,220,1140,500);
		jsp.setOpaque(false);
		jsp.getViewport().setOpaque(false);
		jsp.setBorder(new EmptyBorder(0, 0, 0, 0));
		jsp.getViewport().setBorder(null);
		jsp.getVerticalScrollBar().setBackground(bgTableHeader);
		// A vertical bar's width comes from its preferred width, so only the 15 matters here.
		jsp.getVerticalScrollBar().setPreferredSize(new Dimension(15, jt.getHeight()));
		// The subclass sets only the thumb colour when the UI installs its colours.
		jsp.getVerticalScrollBar().setUI(new BasicScrollBarUI(){
			@Override
			protected void configureScrollBarColors(){
				this.thumbColor = new Color(90,90,90);
			}
		});
		
		f.add(jbAdd); f.add(labAdd);
		f.add(jbDel); f.add(labDel);
		f.add(jbView); f.add(labMod);
		f.add(jbQuit); f.add(labClose);
		f.add(jsp);
		
		// Added after every other component, the background label ends lowest in the frame's
		// z-order and is painted behind them.
		String background="pictures/background.png";
		ImageIcon icBack = new ImageIcon(this.getClass().getClassLoader().getResource(background));
		JLabel jBack = new JLabel(icBack);
		jBack.setBounds(0,0,1200,800);
		f.add(jBack);
		
		f.setVisible(true);
	}

	
	/**
	 * Returns a new model from DbMain.selectAccountSmall on every call.
	 */
	public static DefaultTableModel view()
	{
		return DbMain.selectAccountSmall();		
	}
	
	/**
	 * Replaces the table's whole model, so the previous selection does not carry over; WinMessage
	 * calls this after a delete.
	 */
	public static void reUpload()
	{
		DefaultTableModel dm = view();
		jt.setModel(dm);
	}
	
	public static void main(final String[] args) {
		
		// The path is relative to the working directory, so this check depends on where the
		// program is started.
		File db = new File("data/db-account.db");
		// First run: create the database and then the table, then show the window with a welcome
		// dialog; the version check and the table load are skipped on this path.
		if(!db.exists())
		{
			new DbMain();
			System.out.println("Connection a jdbc");
			DbMain.connect();
			System.out.println("Création de la db");
			DbMain.createDB();
			System.out.println("Création de la table");
			DbMain.createTableAccount();
			new WinMainPhoneBook();
			JOptionPane.showMessageDialog(f, "Bienvenue sur votre nouveau gestionnaire de contacts.\nEntrez dès maintenant vos premiers contacts rapidement et facilement.");
		}
		else
		{
			// The window must exist first, because readFichier places any update window against f
			// and reUpload writes into jt.
			new WinMainPhoneBook();
			readFichier();
			reUpload();
		}
	}
}
