package gui;

import components.BeamAnalyzer;
import components.Component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.Ui_BeamAnalyzerManager;

import utils.ABCDmatrix;
import utils.Beam;
import utils.ComponentSet;
import utils.Formatter;
import utils.JamMtException;

/**
 * Beam analyzer manager: lists the table's beam analyzers and shows the beam at the selected one.
 */
public class BeamAnalyzerManager extends Ui_BeamAnalyzerManager implements
		ActionListener, ListSelectionListener {

	/** Row i of the list shows analyzers.get(i). */
	private ArrayList<BeamAnalyzer> analyzers = new ArrayList<BeamAnalyzer>();

	private JFrame owner;

	/**
	 * Non-modal, so the table stays usable.
	 *
	 * @param owner The parent window
	 */
	public BeamAnalyzerManager(JFrame owner) {
		super(owner, false);

		this.owner = owner;

		add.addActionListener(this);
		edit.addActionListener(this);
		delete.addActionListener(this);
		list.addListSelectionListener(this);

		updateList(null);

		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/** Rebuilds the rows from the table's components and selects sel, else the first one. */
	private void updateList(Component sel) {
		Vector<String> rows = new Vector<String>();
		analyzers.clear();

		for (Component c : MainWindow.getInstance().getOpticalComponents().getComponents()) {
			if (c instanceof BeamAnalyzer) {
				analyzers.add((BeamAnalyzer) c);
				rows.add(c.toString());
			}
		}
		list.setListData(rows);
		if (rows.size() > 0)
			list.setSelectedIndex(Math.max(0, analyzers.indexOf(sel)));
		showDetails();
	}

	/** Fills the Details tab for the selected analyzer. */
	private void showDetails() {
		int i = list.getSelectedIndex();
		if (i < 0 || i >= analyzers.size()) {
			// Nothing to show: clear the form's sample values.
			for (JLabel l : new JLabel[] { position, w0sag, Rsag, phiSag, aSag, bSag, cSag, dSag,
					w0tran, Rtran, phitran, aTran, bTran, cTran, dTran })
				l.setText("");
			return;
		}

		double z = analyzers.get(i).getPosition();
		Beam beam = MainWindow.getInstance().getBeam();
		ComponentSet set = MainWindow.getInstance().getOpticalComponents();

		position.setText("Analyzer position: " + Formatter.defaultFormat(z) + " m");
		w0sag.setText("w = " + Formatter.defaultFormat(beam.getWaistSizeAt(z, "x") * 1e6) + " \u03BCm");
		w0tran.setText("w = " + Formatter.defaultFormat(beam.getWaistSizeAt(z, "y") * 1e6) + " \u03BCm");
		Rsag.setText("R = " + Formatter.defaultFormat(beam.getRadiusAt(z, "x")) + " m");
		Rtran.setText("R = " + Formatter.defaultFormat(beam.getRadiusAt(z, "y")) + " m");
		phiSag.setText("phi = " + Formatter.defaultFormat(Math.toDegrees(beam.getGouyPhaseAt(z, "x"))) + " [deg]");
		phitran.setText("phi = " + Formatter.defaultFormat(Math.toDegrees(beam.getGouyPhaseAt(z, "y"))) + " [deg]");

		try {
			showMatrix(set.getABCDmatrixAt(z, "x"), aSag, bSag, cSag, dSag);
			showMatrix(set.getABCDmatrixAt(z, "y"), aTran, bTran, cTran, dTran);
		} catch (JamMtException ex) {
			new MessageBox(owner, ex.getMessage());
		}
		// The real values are wider than the form's samples.
		pack();
	}

	private void showMatrix(ABCDmatrix m, JLabel a, JLabel b, JLabel c, JLabel d)
			throws JamMtException {
		a.setText("A = " + Formatter.defaultFormat(m.getElement("A")));
		b.setText("B = " + Formatter.defaultFormat(m.getElement("B")));
		c.setText("C = " + Formatter.defaultFormat(m.getElement("C")));
		d.setText("D = " + Formatter.defaultFormat(m.getElement("D")));
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		showDetails();
	}

	/**
	 * Action listener for Add, Edit and Delete.
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		ComponentSet set = MainWindow.getInstance().getOpticalComponents();
		int i = list.getSelectedIndex();
		BeamAnalyzer ba = (i >= 0 && i < analyzers.size()) ? analyzers.get(i) : null;

		if (e.getActionCommand().equals("Add")) {
			ba = new BeamAnalyzer("Beam analyzer", 0.0);
			set.addComponent(ba);
		}

		if (e.getActionCommand().equals("Edit") && ba != null && !editPosition(this, owner, ba, set))
			return;

		if (e.getActionCommand().equals("Delete") && ba != null)
			set.removeComponent(ba);

		updateList(ba);
		MainWindow.getInstance().mainUpdate();
	}

	/**
	 * Asks a new position of the analyzer ba and keeps the set in order. Returns false when
	 * cancelled or not a number.
	 */
	static boolean editPosition(java.awt.Component parent, JFrame owner, BeamAnalyzer ba, ComponentSet set) {
		String pos = JOptionPane.showInputDialog(parent, "Position [m]:", "" + ba.getPosition());
		if (pos == null)
			return false;
		try {
			ba.setPosition(Double.parseDouble(pos));
			Collections.sort(set.getComponents());
			return true;
		} catch (NumberFormatException ex) {
			new MessageBox(owner, "The position has to be a number.");
			return false;
		}
	}
}
