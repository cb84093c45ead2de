/*
 * Edits one Database in a dialog with two tabs, materials at index 0 and substrates at index 1,
 * each backed by a ListManager over that database's lists. Add and Change open a material or
 * substrate editor and put its result into the list of the selected tab, and Delete drops the
 * selected entry. Ok copies the name field and the inverted "disable" box back into the same
 * Database object, which getDatabase then returns.
 */
package gui;

import components.Database;
import components.Lens;
import components.Material;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_DatabaseEditor;

import utils.ListManager;

public class DatabaseEditor
extends Ui_DatabaseEditor
implements ActionListener
{

  private JFrame owner;

  private Database database;

  private ListManager<Lens> slm;
  private ListManager<Material> mlm;

  

  public DatabaseEditor(JFrame owner, Database db) {
    super(owner, true);

    this.owner = owner;
    database = db;

    // Substrate editors receive the material list's current content, so materials added on the
    // other tab can be picked for a substrate.
    slm = new ListManager<Lens>(substrate_list, db.getSubstrates());
    mlm = new ListManager<Material>(material_list, db.getMaterials());

    this.db_name.setText(db.getName());
    // The checkbox means disabled, so it shows the negation of isEnabled; Ok inverts it back.
    this.disable_db.setSelected(!db.isEnabled());


    add.addActionListener(this);
    change.addActionListener(this);
    remove.addActionListener(this);
    ok.addActionListener(this);

    setLocationRelativeTo(owner);

    // Packing and showing come last so that lists and listeners are ready before the dialog can be
    // used.
    pack();
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    String event = e.getActionCommand();
    int idx = tabbedPane.getSelectedIndex();

    if (event.equals("Add")) {
      if (idx == 1) {
        // A null substrate asks the editor for a new one, and its choice is read as soon as the
        // constructor returns.
        SubstrateEditor se = new SubstrateEditor(owner, null, mlm.getContent(), null);
        
        slm.addItem(se.getChosenSubstrate());
      }
      else if (idx == 0) {
        MaterialEditor me = new MaterialEditor(owner, null);
        mlm.addItem(me.getChosenMaterial());
      }
    }

    else if (event.equals("Change")) {
      if (idx == 1) { // Substrate
        Lens sub = slm.getSelectedItem();

        if (sub != null) {
          SubstrateEditor se = new SubstrateEditor(owner, sub, mlm.getContent(), null);

          slm.updateCurrentItem(se.getChosenSubstrate());
        }
      }

      if (idx == 0) { // Material
        Material m = mlm.getSelectedItem();

        if (m != null) {
          MaterialEditor me = new MaterialEditor(owner,m);

          mlm.updateCurrentItem(me.getChosenMaterial());
        }
      }
    }

    else if (event.equals("Delete")) {
      if (idx == 1) {
        slm.deleteCurrentItem();
      }
      else if (idx == 0) {
        mlm.deleteCurrentItem();
      }
    }

    else if (event.equals("Ok")) {
      database.setName(db_name.getText());
      database.setEnabled(!disable_db.isSelected());

      dispose();
    }
  }

  public Database getDatabase() {
    return database;
  }

}
