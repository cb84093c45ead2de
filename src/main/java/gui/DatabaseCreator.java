package gui;

import components.Database;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Asks the name of a new, empty database and hands it to the database manager.
 */
public class DatabaseCreator {

	/**
	 * @param owner The parent window
	 * @param dm The database manager that receives the new database
	 */
	public DatabaseCreator(JFrame owner, DatabaseManager dm) {
		// Shown over the manager; Cancel gives null and adds nothing, as does an empty name.
		String name = JOptionPane.showInputDialog(dm, "Name of the new database:");

		if (name != null && name.trim().length() > 0)
			dm.addDatabase(new Database(name.trim()));
	}
}
