/*
 * Lets a file chooser show directories and files whose names end in ".txt", case-sensitive.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TextFileFilter extends FileFilter {
	public boolean accept(File f) {
		if (f.getName().endsWith(".txt") || f.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}
	public String getDescription() {
		return "Text files";
	}
}
