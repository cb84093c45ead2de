package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_SaveStartUpFile;

import utils.Settings;

/**
 * Dialog to set up the start-up configuration saving
 * Reenacts Settings.writeToFile(...)
 *
 */
@SuppressWarnings("serial")
public class SaveStartUpFile extends Ui_SaveStartUpFile implements ActionListener {
	private String fname; // file path of the start-up configuration file
	private Settings sets; // descriptor of the current settings object

	/** The constructor takes the parent and the settings object to save as parameters */
	public SaveStartUpFile(JFrame owner, Settings sets) {
		super(owner, true);
		this.sets = sets;

		// load data as default
		this.fname = Settings.CONFIG_FILE.getAbsolutePath();
		startUpFile.setText(fname);
		ok.addActionListener(this);

		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/** Writes the settings to the start-up file and closes the dialog */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the OK button is registered, so any action saves and closes.
		this.sets.writeToFile(fname);
		dispose();
	}
}
