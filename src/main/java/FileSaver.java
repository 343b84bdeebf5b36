/*
 * Writes text to a file, either to a known path or to one picked in a save dialog; saveas returns
 * the chosen path, or null when cancelled, and write errors go to the caller.
 */
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class FileSaver {
	int dialogreturnvalue;
	JFileChooser filechoice = new JFileChooser();
	public FileSaver() {
		filechoice.setFileFilter(new TextFileFilter());
	}
	public String saveas(String text) throws IOException {
		dialogreturnvalue = filechoice.showSaveDialog(new JDialog());
		if (dialogreturnvalue == JFileChooser.APPROVE_OPTION) {
			save(text, filechoice.getSelectedFile().getAbsolutePath());
			return filechoice.getSelectedFile().getAbsolutePath();
		} else {
			return null;
		}
	}
	public void save(String text, String name) throws IOException { //save file
		try (FileWriter w = new FileWriter(name)) {
			w.write(text);
		}
	}
}
