/*
 * Runs end-to-end tests of the contacts manager by starting `WinMainPhoneBook.main` and clicking
 * buttons through the windows' static fields. Each test starts from a deleted SQLite file and
 * seeds it with `store` when it needs data. Results are checked both on screen and by reading
 * `tblAccount` directly over JDBC. A local HTTP server answers the update check with
 * `servedVersion`, so a test can make the check find the same version or a different one. Every
 * click and field change goes through `onEdt`. Component lookups walk the containers of the
 * windows now showing.
 */
package phonebook.fabcroset.ch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Each job of the contacts manager, driven through its real windows as main and the buttons join
 * them. Runs in target/test-work (see pom.xml), so data/db-account.db there is the tests' own.
 */
class PhoneBookJobsTest {

	/**
	 * Relative path, so it resolves against the working directory; `freshStart` deletes it before
	 * every test.
	 */
	private static final File DB = new File("data/db-account.db");
	private static HttpServer updateServer;
	/**
	 * Volatile because the server's handler thread reads it while test threads write it.
	 */
	private static volatile String servedVersion;

	@BeforeAll
	static void startUpdateServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the URL below.
		updateServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updateServer.createContext("/version.txt", exchange -> {
			// Whatever version string the test set, plus a newline, as UTF-8; the length header
			// uses the byte count.
			byte[] body = (servedVersion + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updateServer.start();
		// Set once before any test, so every call to main checks this local server.
		System.setProperty("phonebook.update.url",
				"http://127.0.0.1:" + updateServer.getAddress().getPort() + "/version.txt");
	}

	@AfterAll
	static void stopUpdateServer() {
		updateServer.stop(0);
	}

	@BeforeEach
	void freshStart() throws Exception {
		// Serving the app's own version keeps the update prompt hidden unless a test changes this.
		servedVersion = WinMainPhoneBook.version;
		// A null kept window means every window left by the previous test is disposed.
		closeWindowsBut(null);
		new File("data").mkdirs();
		// With no file, main treats the run as a first run; tests wanting a later run call `store`
		// or `laterRun`.
		DB.delete();
	}

	@Test
	void firstRunCreatesDatabaseAndShowsWelcome() throws Exception {
		// Main runs on its own thread because the test expects it to return only once the welcome
		// is dismissed; `join` after OK then checks that it ended within 10 s.
		Thread start = new Thread(() -> WinMainPhoneBook.main(new String[0]));
		start.start();
		// Polls until a showing dialog holds a `JOptionPane` whose message starts with the welcome
		// text.
		JDialog welcome = waitFor(() -> shown(JDialog.class, d -> find(d, JOptionPane.class,
				p -> p.getMessage().toString().startsWith("Bienvenue sur votre nouveau gestionnaire")) != null));
		assertTrue(WinMainPhoneBook.f.isShowing());
		assertEquals(0, WinMainPhoneBook.jt.getRowCount());
		onEdt(() -> find(welcome, JButton.class, b -> b.getText().equals("OK")).doClick());
		start.join(10000);
		assertFalse(start.isAlive());
		assertTrue(DB.exists());
		assertEquals(0, rows().size());
	}

	@Test
	void laterRunListsContactsSortedByNom() throws Exception {
		// Stored in the reverse of nom order, so a correct listing cannot come from insertion
		// order alone.
		store("Monsieur", "Zbinden", "Luc");
		store("Madame", "Aebi", "Anne");
		WinMainPhoneBook.main(new String[0]);
		JTable jt = WinMainPhoneBook.jt;
		assertEquals(List.of("Nom", "Prénom", "Téléphone", "E-mail"),
				List.of(jt.getColumnName(0), jt.getColumnName(1), jt.getColumnName(2), jt.getColumnName(3)));
		// Only nom, prénom, tel and e-mail reach the main table, which are fields 1, 2, 6 and 7 of
		// `contact`.
		assertArrayEquals(new Object[] { "Aebi", "Anne", "tel Anne", "Anne@exemple.ch" }, row(jt, 0));
		assertArrayEquals(new Object[] { "Zbinden", "Luc", "tel Luc", "Luc@exemple.ch" }, row(jt, 1));
		// `servedVersion` equals the app version here, so no update label may appear.
		assertNull(shown(JLabel.class, l -> "Mise à jour disponible.".equals(l.getText())));
	}

	@Test
	void addSavesContactAndCancelWritesNothing() throws Exception {
		laterRun();
		onEdt(() -> WinMainPhoneBook.jbAdd.doClick());
		onEdt(() -> {
			// The stored row below shows the order the fields are saved in: category, then txt1 to
			// txt8, then the note.
			WinAdd.jcb.setSelectedItem("Famille");
			WinAdd.txt1.setText("Dupont");
			WinAdd.txt2.setText("Marie");
			WinAdd.txt3.setText("Rue du Lac 4");
			WinAdd.txt4.setText("1200");
			WinAdd.txt5.setText("Genève");
			WinAdd.txt6.setText("0221234567");
			WinAdd.txt7.setText("marie@exemple.ch");
			WinAdd.txt8.setText("CH00");
			WinAdd.jta1.setText("amie");
			WinAdd.jb1.doClick();
		});
		// Saving disposes the add window as well as writing the row.
		assertFalse(WinAdd.f.isDisplayable());
		assertArrayEquals(new String[] { "Famille", "Dupont", "Marie", "Rue du Lac 4", "1200", "Genève",
				"0221234567", "marie@exemple.ch", "CH00", "amie" }, rows().get(0));
		assertArrayEquals(new Object[] { "Dupont", "Marie", "0221234567", "marie@exemple.ch" },
				row(WinMainPhoneBook.jt, 0));

		// A second add is filled and then cancelled; neither the database nor the table may gain a
		// row.
		onEdt(() -> WinMainPhoneBook.jbAdd.doClick());
		onEdt(() -> {
			WinAdd.txt1.setText("Annule");
			WinAdd.jb2.doClick();
		});
		assertFalse(WinAdd.f.isDisplayable());
		assertEquals(1, rows().size());
		assertEquals(1, WinMainPhoneBook.jt.getRowCount());
	}

	@Test
	void viewShowsAllFieldsOfSelectedContact() throws Exception {
		store("Madame", "Aebi", "Anne");
		store("Monsieur", "Zbinden", "Luc");
		laterRun();
		onEdt(() -> WinMainPhoneBook.jbView.doClick());
		// With no row selected, View opens the message box instead of a view window.
		assertEquals("Aucun contact sélectionné.", messageText());

		// The table is sorted by nom, so row 1 is Zbinden although he was stored second.
		select(1);
		onEdt(() -> WinMainPhoneBook.jbView.doClick());
		assertTrue(WinViewAll.f.isShowing());
		assertArrayEquals(contact("Monsieur", "Zbinden", "Luc"), new String[] { WinViewAll.labTitre.getText(),
				WinViewAll.labNom.getText(), WinViewAll.labPrenom.getText(), WinViewAll.labAdresse.getText(),
				WinViewAll.labCp.getText(), WinViewAll.labVille.getText(), WinViewAll.labTel.getText(),
				WinViewAll.labMail.getText(), WinViewAll.labEban.getText(), WinViewAll.labNote.getText() });
	}

	@Test
	void eachViewWindowClosesAndEditsItsOwnContact() throws Exception {
		store("Madame", "Aebi", "Anne");
		store("Monsieur", "Zbinden", "Luc");
		laterRun();
		select(1);
		onEdt(() -> WinMainPhoneBook.jbView.doClick());
		// Keeps Luc's window and button before the second View overwrites the static fields.
		Window luc = WinViewAll.f;
		JButton lucClose = WinViewAll.jbAnnule;
		select(0);
		onEdt(() -> WinMainPhoneBook.jbView.doClick());
		Window anne = WinViewAll.f;
		JButton anneEdit = WinViewAll.jbMod;
		// Luc's own close button must close only his window, even though `WinViewAll.f` now points
		// at Anne's.
		onEdt(() -> lucClose.doClick());
		assertFalse(luc.isDisplayable());
		assertTrue(anne.isShowing());

		select(1);
		onEdt(() -> WinMainPhoneBook.jbView.doClick());
		// Anne's old edit button, clicked while another view is current, must edit Anne and close
		// only her window.
		onEdt(() -> anneEdit.doClick());
		assertFalse(anne.isDisplayable());
		assertTrue(WinViewAll.f.isShowing());
		assertEquals("Aebi", WinMod.txt1.getText());
		onEdt(() -> {
			WinMod.txt6.setText("0790000000");
			WinMod.jb1.doClick();
		});
		String[] changed = contact("Madame", "Aebi", "Anne");
		// Index 6 is the telephone field.
		changed[6] = "0790000000";
		assertArrayEquals(changed, rows().get(0));
		assertArrayEquals(contact("Monsieur", "Zbinden", "Luc"), rows().get(1));
	}

	@Test
	void editFromViewSavesChangesAndCancelWritesNothing() throws Exception {
		store("Madame", "Aebi", "Anne");
		store("Monsieur", "Zbinden", "Luc");
		laterRun();
		// Goes through the view window, since editing is reached only from there.
		openEditOfRow(1);
		assertArrayEquals(contact("Monsieur", "Zbinden", "Luc"), new String[] { (String) WinMod.jcb.getSelectedItem(),
				WinMod.txt1.getText(), WinMod.txt2.getText(), WinMod.txt3.getText(), WinMod.txt4.getText(),
				WinMod.txt5.getText(), WinMod.txt6.getText(), WinMod.txt7.getText(), WinMod.txt8.getText(),
				WinMod.jta1.getText() });
		onEdt(() -> {
			WinMod.jcb.setSelectedItem("Professionnel");
			WinMod.txt6.setText("0790000000");
			WinMod.jb1.doClick();
		});
		assertFalse(WinMod.f.isDisplayable());
		String[] changed = contact("Professionnel", "Zbinden", "Luc");
		changed[6] = "0790000000";
		assertArrayEquals(changed, rows().get(1));
		assertArrayEquals(contact("Madame", "Aebi", "Anne"), rows().get(0));
		// Column 2 of the main table is the telephone, so the list shows the edit without a
		// restart.
		assertEquals("0790000000", WinMainPhoneBook.jt.getValueAt(1, 2));

		openEditOfRow(1);
		onEdt(() -> {
			// Cancel must drop this typed value; the row must still equal `changed`.
			WinMod.txt6.setText("annulé");
			WinMod.jb2.doClick();
		});
		assertFalse(WinMod.f.isDisplayable());
		assertArrayEquals(changed, rows().get(1));
	}

	@Test
	void deleteAsksThenRemovesOnlySelectedContact() throws Exception {
		store("Madame", "Aebi", "Anne");
		store("Monsieur", "Zbinden", "Luc");
		// Sorted by nom the rows are Aebi, Morel, Zbinden, so row 1 below is Morel.
		store("Amis", "Morel", "Paul");
		laterRun();
		onEdt(() -> WinMainPhoneBook.jbDel.doClick());
		assertEquals("Aucun contact sélectionné.", messageText());
		onEdt(() -> messageButton("OK").doClick());
		// OK closes the box, so no window with an OUI button remains showing.
		assertNull(messageBox());

		select(1);
		onEdt(() -> WinMainPhoneBook.jbDel.doClick());
		assertEquals("Effacer ce contact?.", messageText());
		// NON keeps all three rows.
		onEdt(() -> messageButton("NON").doClick());
		assertEquals(3, rows().size());

		select(1);
		onEdt(() -> WinMainPhoneBook.jbDel.doClick());
		onEdt(() -> messageButton("OUI").doClick());
		List<String[]> left = rows();
		assertEquals(2, left.size());
		// In id order the rows left are Aebi and Zbinden, so exactly Morel was removed.
		assertEquals("Aebi", left.get(0)[1]);
		assertEquals("Zbinden", left.get(1)[1]);
		assertEquals(2, WinMainPhoneBook.jt.getRowCount());
		assertEquals("Zbinden", WinMainPhoneBook.jt.getValueAt(1, 0));
	}

	@Test
	void selectAccountGivesTenColumnsSortedByTitre() {
		store("Monsieur", "Zbinden", "Luc");
		store("Amis", "Morel", "Paul");
		// Called without any window; this model orders by titre, so "Amis" comes before "Monsieur"
		// whatever the nom.
		DefaultTableModel model = DbMain.selectAccount();
		assertEquals(10, model.getColumnCount());
		assertEquals(2, model.getRowCount());
		String[] first = new String[10];
		for (int c = 0; c < 10; c++) {
			first[c] = (String) model.getValueAt(0, c);
		}
		assertArrayEquals(contact("Amis", "Morel", "Paul"), first);
		assertEquals("Monsieur", model.getValueAt(1, 0));
	}

	@Test
	void updateCheckOpensPromptOnlyForAnotherVersion() throws Exception {
		laterRun();
		// Any string other than the app's version counts as another version.
		servedVersion = "9.9.9.20991231";
		// Called directly, and the assert follows with no wait, so the prompt is expected to be
		// shown by the time this returns.
		WinMainPhoneBook.readFichier();
		assertNotNull(shown(JLabel.class, l -> "Mise à jour disponible.".equals(l.getText())));

		// Closes the prompt but keeps the main window for the second check.
		closeWindowsBut(WinMainPhoneBook.f);
		servedVersion = WinMainPhoneBook.version;
		WinMainPhoneBook.readFichier();
		assertNull(shown(JLabel.class, l -> "Mise à jour disponible.".equals(l.getText())));
	}

	// ---- helpers ----

	/** A later run: the database exists, so main lists it instead of welcoming. */
	private static void laterRun() {
		// Creating the table makes the file exist, so main lists contacts instead of welcoming.
		DbMain.createTableAccount();
		WinMainPhoneBook.main(new String[0]);
	}

	private static String[] contact(String titre, String nom, String prenom) {
		return new String[] { titre, nom, prenom, "Rue " + nom, "1000", "Ville " + nom, "tel " + prenom,
				prenom + "@exemple.ch", "CH" + nom, "note " + nom };
	}

	private static void store(String titre, String nom, String prenom) {
		// The table is created first so the insert works on a freshly deleted database.
		DbMain.createTableAccount();
		String[] c = contact(titre, nom, prenom);
		DbMain.insert(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9]);
	}

	/** Every stored contact, in id order, without the id. */
	private static List<String[]> rows() throws Exception {
		List<String[]> rows = new ArrayList<>();
		// Reads the file over JDBC rather than through the app's code; ORDER BY id gives the order
		// of insertion.
		try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + DB.getPath());
				ResultSet rs = conn.createStatement().executeQuery("SELECT titre, nom, prenom, adresse, "
						+ "codepostale, ville, tel, email, eban, note FROM tblAccount ORDER BY id")) {
			while (rs.next()) {
				String[] row = new String[10];
				for (int c = 0; c < 10; c++) {
					// JDBC columns start at 1, array slots at 0.
					row[c] = rs.getString(c + 1);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static Object[] row(JTable jt, int r) {
		Object[] row = new Object[jt.getColumnCount()];
		for (int c = 0; c < row.length; c++) {
			row[c] = jt.getValueAt(r, c);
		}
		return row;
	}

	private static void closeWindowsBut(Window kept) throws Exception {
		onEdt(() -> {
			// `getWindows` also returns hidden windows, so those are disposed too.
			for (Window w : Window.getWindows()) {
				if (w != kept) {
					w.dispose();
				}
			}
		});
	}

	private static void select(int r) throws Exception {
		// Same index at both ends selects exactly one row.
		onEdt(() -> WinMainPhoneBook.jt.setRowSelectionInterval(r, r));
	}

	private static void openEditOfRow(int r) throws Exception {
		select(r);
		onEdt(() -> WinMainPhoneBook.jbView.doClick());
		onEdt(() -> WinViewAll.jbMod.doClick());
		// Opening edit from the view must close the view window.
		assertFalse(WinViewAll.f.isDisplayable());
		assertTrue(WinMod.f.isShowing());
	}

	/** The message box of WinMessage, the one window with an OUI button. */
	private static Window messageBox() {
		return shown(Window.class, w -> find(w, JButton.class, b -> b.getText().equals("OUI")) != null);
	}

	private static String messageText() {
		// The first label with non-empty text is taken as the message.
		return find(messageBox(), JLabel.class, l -> l.getText() != null && !l.getText().isEmpty()).getText();
	}

	private static AbstractButton messageButton(String text) {
		// Only visible buttons match, so a hidden button with the same text is skipped.
		return find(messageBox(), JButton.class, b -> b.isVisible() && b.getText().equals(text));
	}

	/** The first component of the given type, in a window showing on screen, that matches. */
	private static <T extends Component> T shown(Class<T> type, Predicate<T> test) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				// The window itself is tested first, because `find` searches only its children;
				// the welcome `JDialog` is matched this way.
				T found = type.isInstance(w) && test.test(type.cast(w)) ? type.cast(w) : find(w, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			// Depth-first search: a nested container is searched before the siblings that follow
			// it.
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
		// 200 tries at 50 ms each give the 10 s named in the error.
		for (int i = 0; i < 200; i++) {
			T found = what.get();
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not shown in 10 s");
	}

	private static void onEdt(Runnable r) throws Exception {
		// `invokeAndWait` returns only after the runnable has run on the event thread, so the
		// asserts that follow see its effects.
		SwingUtilities.invokeAndWait(r);
	}
}
