/*
 * Lists every database stored as a ".jamDB" file in the settings folder and lets the user create,
 * import, edit, export and delete them, showing the selected one's contents in a text area. Most
 * changes stay in the list until Ok, which empties the folder, writes each listed database back
 * and then has the settings reload them. Delete is the exception: it removes the selected
 * database's file at once.
 */
package gui;

import components.Database;

import io.IOFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.Ui_DatabaseManager;

import utils.FileFilter;
import utils.ListManager;
import utils.Settings;

public class DatabaseManager
extends Ui_DatabaseManager
implements ActionListener, ListSelectionListener
{
  private JFrame owner;


  private ListManager<Database> lm;

  private Settings sets;

  

  public DatabaseManager(JFrame owner, Settings sets) {
    super(owner, true);

    this.owner = owner;
    this.sets = sets;

    new_db.addActionListener(this);
    import_db.addActionListener(this);
    edit_db.addActionListener(this);
    export_db.addActionListener(this);
    delete_db.addActionListener(this);
    ok.addActionListener(this);

    // Built on the list component alone, so it starts empty and the loop below fills it from the
    // folder.
    lm = new ListManager<Database>(db_list);

    db_list.addListSelectionListener(this);

    File folder = Settings.DB_FOLDER;

    for (File f : folder.listFiles(new FileFilter(".jamDB"))) {
      lm.addItem(new Database(f));
    }

    setLocationRelativeTo(owner);
    pack();
    setVisible(true);
  }


  public void exportDatabase(String file) {
    Database db = lm.getSelectedItem();

    if (db != null) {
      db.writeToFile(file);
    }
  }


  public void clearDatabaseFolder() {
    for (File dbfile : Settings.DB_FOLDER.listFiles(new FileFilter(".jamDB"))) {
      dbfile.delete();
    }
  }
  
  
  public void removeDatabase() {
    Database db = lm.getSelectedItem();

    if (db != null) {
      String fname = db.getName();

      // The file name comes from the database's name: a database named "glass" maps to
      // "glass.jamDB" inside the folder.
      File f = new File(Settings.DB_FOLDER+Settings.FS+fname+".jamDB");
      
      f.delete();
    }
  }


  public void addDatabase(Database db) {
    lm.addItem(db);
  }


  public void valueChanged(ListSelectionEvent e) {
    db_content.setText("");

    Database db = lm.getSelectedItem();

    if (db != null) {
      db_content.setText(db.contentsToString());
    }

    // Moving the caret to 0 scrolls the text area back to the top of the new contents.
    db_content.setCaretPosition(0);
  }


  public void actionPerformed(ActionEvent e) {
    String event = e.getActionCommand();

    if (event.equals("New")) {
      // The creator gets this manager so it can hand a new database back, for example through
      // addDatabase.
      new DatabaseCreator(owner, this);
    }

    if (event.equals("Import")) {
      String fname = new IOFile(sets).showDialog(owner, "Import database");

      // An empty name means the file dialog was left without a choice.
      if (!fname.equals("")) {
        lm.addItem(new Database(new File(fname)));
      }
    }

    if (event.equals("Export")) {
      String fname = new IOFile(sets).showDialog(owner, "Export database");

      if (!"".equals(fname)) {
        exportDatabase(fname);
      }
    }

    if (event.equals("Delete")) {
      // The file is deleted first, while the entry is still selected and its name can be read.
      removeDatabase();
      lm.deleteCurrentItem();
    }

    if (event.equals("Edit")) {
      Database db = lm.getSelectedItem();

      if (db != null) {
        DatabaseEditor dbe = new DatabaseEditor(owner, db);
        db = dbe.getDatabase();

        if (db != null) {
          lm.updateCurrentItem(db);
        }
      }    
    }

    if (event.equals("Ok")) {
      // Emptying the folder before writing means databases removed from the list leave no file
      // behind.
      clearDatabaseFolder();
      
      for (Database db : lm.getContent()) {
        db.writeToFile();
      }

      dispose();
      // Reloading after the files are written lets the settings pick up the saved state.
      sets.loadDatabases();
    }

    
  }
}
