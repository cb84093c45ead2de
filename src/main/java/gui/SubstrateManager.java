package gui;

import components.Lens;
import components.Material;
import components.Substrate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

import ui.Ui_ListEditor;

import utils.ComponentSet;
import utils.JamMtException;

/**
 * Substrate manager dialog
 */
public class SubstrateManager extends Ui_ListEditor implements ActionListener {

	/**
	 * Row i is expected to match lenses.getLenses().get(i), since Edit and Delete use the list
	 * index directly.
	 */
	private DefaultListModel listcontent = new DefaultListModel();

	private ComponentSet lenses;

	private JFrame owner;

	/**
	 * Substrate manager constructor
	 *
	 * @param owner The parent window
	 * @param title Set dialog title to this
	 * @param lenses The collection of lenses/substrates
	 */
	public SubstrateManager(JFrame owner, String title, ComponentSet lenses) {
		super(owner, false);

		setTitle(title);

		this.owner = owner;
		this.lenses = lenses;

		getAvailableLenses();
		list.setModel(listcontent);
		list.setSelectedIndex(0);

		edit.addActionListener(this);
		delete.addActionListener(this);
		add.addActionListener(this);

		setLocationRelativeTo(owner);
		setResizable(false);
		pack();
		setVisible(true);
	}

	/**
	 * Gets list of available lenses
	 */
	private void getAvailableLenses() {
		listcontent.clear();

		for (Lens l : lenses.getLenses()) {
			if (l instanceof Substrate) {
				listcontent.addElement(l.getName() + " @ z = "
						+ l.getPosition() + ", f = "
						+ ((Substrate) l).getFocalLength("x") * 1e3 + " mm");
			} else {
				try {
					listcontent.addElement(l.getName() + " @ z = "
							+ l.getPosition() + ", f = " + l.getFocalLength("x")
							* 1e3 + " mm");
				} catch (JamMtException je) {
					Logger.getLogger("JamMt").severe(je.toString());
				}
			}
		}
	}

	/**
	 * Action listener for the GUI
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		int i = list.getSelectedIndex();
		ArrayList<Material> materials = MainWindow.getInstance().getSettings().materials;

		if (e.getActionCommand().equals("Edit")) {
			if (i < 0)
				return;
			// The editor is modal, so the rebuild below runs after it closes.
			new SubstrateEditor(owner, lenses.getLenses().get(i), materials, lenses);
		}

		if (e.getActionCommand().equals("Delete")) {
			if (i < 0)
				return;
			lenses.removeComponent(lenses.getLenses().get(i));
		}

		if (e.getActionCommand().equals("Add"))
			new SubstrateEditor(owner, null, materials, lenses);

		// Rebuild the rows after every action so they follow the set.
		getAvailableLenses();
	}
}
