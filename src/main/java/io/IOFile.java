package io;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import utils.Settings;

/** Asks the user for a file to open or to save. */
public class IOFile {

	/** @param sets the settings of the table the file belongs to */
	public IOFile(Settings sets) {
	}

	/**
	 * Shows a file chooser titled <tt>title</tt>: a save dialog when the title
	 * starts with "Save" or "Export", an open dialog otherwise.
	 * 
	 * @return the absolute path of the chosen file, or "" when cancelled
	 */
	public String showDialog(JFrame owner, String title) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(title);
		int r;
		if (title.startsWith("Save") || title.startsWith("Export"))
			r = fc.showSaveDialog(owner);
		else
			r = fc.showOpenDialog(owner);
		if (r != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null)
			return "";
		return fc.getSelectedFile().getAbsolutePath();
	}
}
