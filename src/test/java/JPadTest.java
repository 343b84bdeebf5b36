/*
 * Tests drive a JPad through its own menu items and the dialogs they open, then check the document
 * text, the window title, the files on disk and the wrap state. Each test gets a fresh JPad from
 * start, and close disposes its window; files live under a temporary folder that the rule deletes.
 * click runs a menu item on the event thread inside a FutureTask, so a modal dialog blocks that
 * task and not the test thread. choose and dialog then find that dialog by polling, act on it
 * through invokeAndWait, and wait for the task to finish. Exit runs in a separate JVM, since the
 * test expects the whole process to end with status 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Works JPad through its own menus and dialogs in real Swing windows, so it needs a display or Xvfb.
 */
public class JPadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Replaced before every test, so no state carries over between tests.
	 */
	JPad pad;

	@Before
	public void start() {
		pad = new JPad();
	}

	@After
	public void close() {
		pad.window.dispose();
	}

	@Test
	public void startShowsUntitledEditableWrappingArea() {
		assertTrue(pad.window.isShowing());
		assertEquals("JPad - untitled", pad.window.getTitle());
		assertTrue(pad.doc.isEditable());
		assertTrue(pad.doc.getLineWrap());
	}

	@Test
	public void saveAsWritesChosenFileAndCancelWritesNothing() throws Exception {
		// The file does not exist yet, so Save As must create it.
		File f = new File(tmp.getRoot(), "a.txt");
		pad.doc.setText("hello\nworld");
		choose("Save As", "Save", f);
		assertEquals("hello\nworld", Files.readString(f.toPath()));
		assertEquals("JPad - " + f.getAbsolutePath(), pad.window.getTitle());
		pad.doc.setText("changed");
		choose("Save As", "Save", null);
		assertEquals("hello\nworld", Files.readString(f.toPath()));
		// A single entry in the folder shows that the cancelled save created no other file.
		assertEquals(1, tmp.getRoot().list().length);
	}

	@Test
	public void saveAsksForNameOnceThenOverwrites() throws Exception {
		File f = new File(tmp.getRoot(), "s.txt");
		pad.doc.setText("first");
		choose("Save", "Save", f);
		assertEquals("first", Files.readString(f.toPath()));
		pad.doc.setText("second");
		// A second Save opens no chooser, so the task ends by itself; if a chooser did appear,
		// this get would time out after 10 seconds.
		click("Save").get(10, TimeUnit.SECONDS);
		assertEquals("second", Files.readString(f.toPath()));
	}

	@Test
	public void openLoadsLinesAndCancelKeepsText() throws Exception {
		File f = tmp.newFile("two.txt");
		// CRLF line endings are read back as "\n" at the end of each line, which gives
		// "one\ntwo\n".
		Files.writeString(f.toPath(), "one\r\ntwo\r\n");
		choose("Open", "Open", f);
		assertEquals("one\ntwo\n", pad.doc.getText());
		assertEquals("JPad - " + f.getAbsolutePath(), pad.window.getTitle());
		choose("Open", "Open", null);
		assertEquals("one\ntwo\n", pad.doc.getText());
		// Cancelling Open keeps the text but resets the title to untitled.
		assertEquals("JPad - untitled", pad.window.getTitle());
	}

	@Test
	public void newEmptiesOpenedFile() throws Exception {
		File f = tmp.newFile("n.txt");
		Files.writeString(f.toPath(), "text\n");
		choose("Open", "Open", f);
		assertEquals("text\n", pad.doc.getText());
		click("New").get(10, TimeUnit.SECONDS);
		assertEquals("", pad.doc.getText());
		assertEquals("JPad - untitled", pad.window.getTitle());
	}

	@Test
	public void failedSaveAsKeepsPathAndFailedOpenKeepsTextButDropsPath() throws Exception {
		File f = new File(tmp.getRoot(), "k.txt");
		choose("Save As", "Save", f);
		// The parent directory does not exist, so the write fails and the title keeps the earlier
		// path.
		choose("Save As", "Save", new File(tmp.getRoot(), "missing/x.txt"));
		assertEquals("JPad - " + f.getAbsolutePath(), pad.window.getTitle());
		pad.doc.setText("unsaved");
		// gone.txt is never created, so the open fails.
		choose("Open", "Open", new File(tmp.getRoot(), "gone.txt"));
		assertEquals("unsaved", pad.doc.getText());
		assertEquals("JPad - untitled", pad.window.getTitle());
	}

	@Test
	public void exitEndsProcessWithStatusZero() throws Exception {
		// The child uses the same java binary and class path as this JVM and runs Exit.main.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Exit.class.getName()).inheritIO().start();
		try {
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
		} finally {
			// Runs even when an assertion fails, so a hung child never outlives the test.
			p.destroyForcibly();
		}
	}

	/**
	 * The child JVM of the Exit test: starts JPad as main does and clicks File > Exit.
	 */
	public static class Exit {
		public static void main(String [] args) {
			// Clicks straight from the main thread rather than going through click, since no test
			// thread needs to stay free here.
			item(new JPad().window, "Exit").doClick();
		}
	}

	@Test
	public void wordwrapTogglesLineWrap() throws Exception {
		click("Wordwrap").get(10, TimeUnit.SECONDS);
		assertFalse(pad.doc.getLineWrap());
		click("Wordwrap").get(10, TimeUnit.SECONDS);
		assertTrue(pad.doc.getLineWrap());
	}

	@Test
	public void aboutShowsModalDialogOverWindowUntilClosed() throws Exception {
		FutureTask<Void> task = click("About JPad");
		JDialog about = dialog("About");
		assertTrue(about.isModal());
		assertSame(pad.window, about.getOwner());
		assertTrue(shows(about, "JPad v1.0"));
		// Sends WINDOW_CLOSING on the event thread, as the close button would; the modal dialog
		// then returns and the click task can end.
		SwingUtilities.invokeAndWait(() -> about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
		task.get(10, TimeUnit.SECONDS);
		assertFalse(about.isShowing());
	}

	@Test
	public void choosersFilterLowercaseTxtAndDirectories() {
		FileFilter filter = pad.loader.filechoice.getFileFilter();
		assertTrue(filter.accept(new File("notes.txt")));
		assertTrue(filter.accept(tmp.getRoot()));
		assertFalse(filter.accept(new File("notes.md")));
		// The uppercase extension is rejected, so the match is case-sensitive.
		assertFalse(filter.accept(new File("NOTES.TXT")));
		assertEquals("Text files", filter.getDescription());
		// The save chooser uses the same filter class as the open chooser.
		assertEquals(TextFileFilter.class, pad.saver.filechoice.getFileFilter().getClass());
	}

	static JMenuItem item(JFrame window, String text) {
		JMenuBar mb = window.getJMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			// getMenu returns null where the bar holds a component that is not a JMenu; those
			// entries are skipped.
			if (mb.getMenu(i) != null) {
				for (Component c : mb.getMenu(i).getMenuComponents()) {
					// Only direct items of top-level menus are searched, and the first exact text
					// match in menu order wins.
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
						return (JMenuItem) c;
					}
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Clicks the menu item on the event thread; the task ends when its action, and any modal
	 * dialog it opens, is done.
	 */
	FutureTask<Void> click(String text) {
		FutureTask<Void> task = new FutureTask<Void>(() -> item(pad.window, text).doClick(), null);
		SwingUtilities.invokeLater(task);
		return task;
	}

	/**
	 * Clicks the menu item, then in the file chooser titled title picks file, or cancels when
	 * file is null.
	 */
	void choose(String text, String title, File file) throws Exception {
		FutureTask<Void> task = click(text);
		// Relies on the chooser being the first child of the dialog's content pane.
		JFileChooser chooser = (JFileChooser) dialog(title).getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		task.get(10, TimeUnit.SECONDS);
	}

	static JDialog dialog(String title) throws InterruptedException {
		// Up to 100 tries 100 ms apart, so about 10 seconds before giving up.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Requiring isShowing skips disposed dialogs that still carry the same title.
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	static boolean shows(Container c, String text) {
		for (Component k : c.getComponents()) {
			// Depth-first search through nested containers; && binds tighter than ||, so each side
			// tests one kind of component.
			if (k instanceof JLabel && text.equals(((JLabel) k).getText()) || k instanceof Container && shows((Container) k, text)) {
				return true;
			}
		}
		return false;
	}
}
