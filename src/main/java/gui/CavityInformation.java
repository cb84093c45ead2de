package gui;

import components.Cavity;
import components.Component;
import components.Substrate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.Ui_CavityInformation;

import utils.CavitySet;
import utils.JamMtException;

/**
 * Cavity information dialog: lists the cavities, makes new ones from the marked end mirrors and
 * shows the eigenmode of the selected one.
 */
public class CavityInformation extends Ui_CavityInformation implements
		ActionListener, ListSelectionListener {

	private CavitySet cs;

	private JFrame owner;

	/**
	 * Non-modal, so end mirrors can be marked while it is open.
	 *
	 * @param owner The parent window
	 */
	public CavityInformation(JFrame owner) {
		super(owner, false);

		this.owner = owner;
		cs = MainWindow.getInstance().getCSdisp();

		detail.setEditable(false);

		add.addActionListener(this);
		toggle.addActionListener(this);
		delete.addActionListener(this);
		list.addListSelectionListener(this);

		updateList(null);

		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Makes a cavity from the substrates marked as end mirrors that are in no cavity yet: a
	 * monolithic one from a substrate marked 3, else one from the substrates marked 1 (left) and
	 * 2 (right) with their inner faces facing each other.
	 *
	 * @return The new cavity, or null when no marked end mirrors are found
	 */
	public static Cavity makeCavity(String name, ArrayList<Component> comps, CavitySet cs)
			throws JamMtException {
		Substrate left = null, right = null;

		for (Component c : comps) {
			if (!(c instanceof Substrate) || cs.getCavity((Substrate) c) != null)
				continue;
			Substrate s = (Substrate) c;
			if (s.getMirror() == 3)
				return new Cavity(name, s, s, false, "left", "right");
			if (s.getMirror() == 1 && left == null)
				left = s;
			if (s.getMirror() == 2 && right == null)
				right = s;
		}

		if (left == null || right == null)
			return null;
		return new Cavity(name, left, right, false, "right", "left");
	}

	/** Rebuilds the rows from the cavity set and selects sel, else the first one. */
	private void updateList(Cavity sel) {
		Vector<Cavity> cavities = cs.getCavities();

		list.setListData(new Vector<Cavity>(cavities));
		if (cavities.size() > 0)
			list.setSelectedIndex(Math.max(0, cavities.indexOf(sel)));
		showDetails();
	}

	private void showDetails() {
		Cavity cav = (Cavity) list.getSelectedValue();

		detail.setText(cav == null ? "" : cs.getInfo(cav));
		detail.setCaretPosition(0);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		showDetails();
	}

	/**
	 * Action listener for Add cavity, Toggle group and Delete.
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Cavity cav = (Cavity) list.getSelectedValue();

		if (e.getActionCommand().equals("Add cavity")) {
			try {
				cav = makeCavity("Cavity " + (cs.getCavities().size() + 1),
						MainWindow.getInstance().getOpticalComponents().getComponents(), cs);
			} catch (JamMtException ex) {
				new MessageBox(owner, ex.getMessage());
				return;
			}
			if (cav == null) {
				new MessageBox(owner, "No marked end mirrors found (Component > Convert to).");
				return;
			}
			cs.getCavities().add(cav);
			MainWindow.getInstance().getBeam().updateBeam();
		}

		if (e.getActionCommand().equals("Toggle group") && cav != null)
			cs.toggleGroup(cav);

		if (e.getActionCommand().equals("Delete") && cav != null) {
			cs.removeCavity(cav);
			cav = null;
		}

		updateList(cav);
		MainWindow.getInstance().mainUpdate();
	}
}
