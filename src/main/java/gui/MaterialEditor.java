package gui;

import components.Material;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTextField;

import ui.Ui_MaterialEditor;

/**
 * Material editor dialog: a name and the Sellmeier coefficients B1..B3 and C1..C3 (C in m^2).
 */
public class MaterialEditor extends Ui_MaterialEditor implements ActionListener {

	private Material material;

	private JFrame owner;

	/**
	 * Modal; returns when the dialog is closed.
	 *
	 * @param owner The parent window
	 * @param m The material to edit, or null for a new one
	 */
	public MaterialEditor(JFrame owner, Material m) {
		super(owner, true);

		this.owner = owner;
		material = m;

		JTextField[] b = { b1, b2, b3 };
		JTextField[] c = { c1, c2, c3 };
		for (int i = 0; i < 3; i++) {
			b[i].setText(m == null ? "0.0" : "" + m.getB()[i]);
			c[i].setText(m == null ? "0.0" : "" + m.getC()[i]);
			c[i].setToolTipText("C" + (i + 1) + " [m^2]");
			b[i].selectAll();
			c[i].selectAll();
		}
		if (m != null) {
			setTitle("Change material");
			name.setText(m.getName());
		}
		name.selectAll();

		ok.addActionListener(this);

		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Ok: builds the material from the form; a non-number keeps the dialog open.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			double[] B = { Double.parseDouble(b1.getText()),
					Double.parseDouble(b2.getText()),
					Double.parseDouble(b3.getText()) };
			double[] C = { Double.parseDouble(c1.getText()),
					Double.parseDouble(c2.getText()),
					Double.parseDouble(c3.getText()) };
			material = new Material(name.getText(), B, C);
			dispose();
		} catch (NumberFormatException ex) {
			new MessageBox(owner, "B1..B3 and C1..C3 have to be numbers.");
		}
	}

	/**
	 * Returns the material built on Ok, or the one passed in when cancelled.
	 */
	public Material getChosenMaterial() {
		return material;
	}
}
