/*
 * Builds a one-window plain text editor: a wrapped text area in a scroll pane, plus File, Format
 * and Help menus whose handlers share the text area and the current file path. The path is null
 * for an untitled document; New clears it, and Open and Save As replace it with what the loader or
 * saver returns. setName must run after each change so the window title follows the path. Save
 * reuses the path when set and otherwise falls back to Save As.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

public class JPad {
	final JTextArea doc; //document textarea
	final JFrame window;
	final FileLoader loader;
	final FileSaver saver;
	/**
	 * Null means the document has no file yet; a cancelled Open or Save As also sets it back to
	 * null.
	 */
	String filepathname = null;
	public JPad() {
		try {
			// Tries the cross-platform look and feel first, then the system one; if both fail,
			// Swing's current default stays.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception x) {
				 //use default look and feel if we can't find a better one
			}
		}
		loader = new FileLoader();
		saver = new FileSaver();
		window = new JFrame();
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setUndecorated(false);
		doc = new JTextArea();
		doc.setEditable(true);
		doc.setLineWrap(true);
		doc.setWrapStyleWord(true);
		doc.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		JMenuBar mb = new JMenuBar(); //the menubar
		JMenu file = new JMenu("File"); //menu item "File" on the menubar
		JMenuItem newdoc = new JMenuItem("New", KeyEvent.VK_N); //option to create new file
		newdoc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doc.setText("");
				filepathname = null;
				setName();
			}
		});
		file.add(newdoc);
		JMenuItem open = new JMenuItem("Open", KeyEvent.VK_O); //option to open file
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The returned path, null on cancel or error, becomes the current file.
				filepathname = loader.load(doc);
				setName();
			}
		});
		file.add(open);
		JMenuItem save = new JMenuItem("Save", KeyEvent.VK_S); //option to save file
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		file.add(save);
		JMenuItem saveas = new JMenuItem("Save As", KeyEvent.VK_A);
		saveas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					filepathname = saver.saveas(doc.getText());
				} catch (IOException i) {
					System.out.println("Save failed");
				}
				setName();
			}
		});
		file.add(saveas);
		file.addSeparator();
		JMenuItem exit = new JMenuItem("Exit", KeyEvent.VK_X); //option to exit program
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		file.add(exit);
		JMenu format = new JMenu("Format");
		// Starts checked to match the line wrapping switched on above; toggling it changes only
		// line wrap, while word-boundary wrapping stays set.
		final JCheckBoxMenuItem wrap = new JCheckBoxMenuItem("Wordwrap", true);
		wrap.setMnemonic(KeyEvent.VK_W);
		wrap.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doc.setLineWrap(wrap.getState());
			}
		});
		format.add(wrap);
		JMenu help = new JMenu("Help");
		JMenuItem about = new JMenuItem("About JPad", KeyEvent.VK_J);
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new AboutDialog(window);
			}
		});
		help.add(about);
		mb.add(file);
		mb.add(format);
		// The glue pushes the Help menu to the right end of the menu bar.
		mb.add(Box.createHorizontalGlue());
		mb.add(help);
		window.setJMenuBar(mb);
		window.getContentPane().add(new JScrollPane(doc, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		window.setSize(500,500); //set default size
		window.setLocationRelativeTo(null);
		setName();
		window.setVisible(true);
	}
	public void setName() {
		if (filepathname == null) {
			window.setTitle("JPad - untitled");
		} else {
			window.setTitle("JPad - "+filepathname);
		}
	}
	/**
	 * Writes to the current path when there is one; otherwise it prompts like Save As and updates
	 * the title with the result. I/O errors are only printed.
	 */
	public void save() {
		try {
			if (filepathname != null) {
				saver.save(doc.getText(), filepathname);
			} else {
				filepathname = saver.saveas(doc.getText());
				setName();
			}
		} catch (IOException io) {
			System.out.println("Error saving file");
		}
	}
	public static void main(String [] args) {
		new JPad();
	}
}
