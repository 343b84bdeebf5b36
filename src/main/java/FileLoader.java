/*
 * Asks the user for a text file through a file chooser and replaces a text area's contents with
 * the file's lines. It returns the chosen absolute path, or null when the dialog is cancelled or
 * reading fails.
 */
import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

public class FileLoader {
	JFileChooser filechoice = new JFileChooser();
	int dialogreturnvalue;
	public FileLoader() {
		filechoice.setFileFilter(new TextFileFilter());
	}
	public String load(JTextArea docdisplay) {
		dialogreturnvalue = filechoice.showOpenDialog(new JDialog());
		if (dialogreturnvalue == JFileChooser.APPROVE_OPTION) {
			try (BufferedReader filereader = new BufferedReader(new FileReader(filechoice.getSelectedFile().getAbsolutePath()))) {
				docdisplay.setText("");
				// Each line gets a '\n' appended, so the loaded text always ends with a newline.
				while (filereader.ready()) {
					docdisplay.append(filereader.readLine() + '\n');
				}
				return filechoice.getSelectedFile().getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
}
