package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;

import ui.Ui_ListEditor;

import utils.JamMtException;
import utils.MathParser;

/**
 * Calculator: lists the settings' equations, user functions name($1,...)=body as they are and
 * expressions with their values.
 */
public class Calculator extends Ui_ListEditor implements ActionListener {

	private JFrame owner;

	/**
	 * Row i shows eqns.get(i), so Edit and Delete use the list index directly.
	 */
	private ArrayList<String> eqns;

	/**
	 * Calculator constructor
	 *
	 * @param owner The parent window
	 */
	public Calculator(JFrame owner) {
		super(owner, false);

		setTitle("Calculator");

		this.owner = owner;
		eqns = MainWindow.getInstance().getSettings().eqns;

		updateList();

		edit.addActionListener(this);
		delete.addActionListener(this);
		add.addActionListener(this);

		setLocationRelativeTo(owner);
		pack();
		setVisible(true);
	}

	/**
	 * Returns a user function as it is, an expression as "expr = value" ("expr = error" when it
	 * cannot be evaluated).
	 *
	 * @param eqn The equation
	 * @param eqns All equations; those with "=" are the user functions
	 */
	public static String evaluate(String eqn, ArrayList<String> eqns) {
		if (eqn.contains("="))
			return eqn;

		ArrayList<String> fcts = new ArrayList<String>();
		for (String f : eqns)
			if (f.contains("="))
				fcts.add(f);

		try {
			MathParser mp = new MathParser(eqn);
			mp.setFunctions(fcts);
			return eqn + " = " + mp.getValue();
		} catch (JamMtException je) {
			return eqn + " = error";
		} catch (RuntimeException re) {
			return eqn + " = error";
		}
	}

	/** Rebuilds the rows from the equations. */
	private void updateList() {
		Vector<String> rows = new Vector<String>();

		for (String eqn : eqns)
			rows.add(evaluate(eqn, eqns));
		list.setListData(rows);
	}

	/**
	 * Action listener for the GUI
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		int i = list.getSelectedIndex();

		if (e.getActionCommand().equals("Add"))
			new EquationEditor(owner, "");

		if (e.getActionCommand().equals("Edit") && i >= 0)
			new EquationEditor(owner, eqns.get(i));

		if (e.getActionCommand().equals("Delete") && i >= 0)
			eqns.remove(i);

		updateList();
	}
}
