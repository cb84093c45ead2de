package gui;

import components.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_TextLabelEditor;

/**
 * Add text label dialog
 */
public class TextLabelEditor extends Ui_TextLabelEditor implements
		ActionListener {

	private TextLabel label_old;

	/**
	 * Constructor for the text label dialogue
	 *
	 * @param owner The parent window
	 * @param label_old A new label is constructed from this
	 */
	public TextLabelEditor(JFrame owner, TextLabel label_old) {
		// Modal dialog; the constructor returns only after it closes.
		super(owner, true);

		this.label_old = label_old;

		if (label_old == null) {
			name.setText("Text label");
			label.setText("");
			position.setText("0.0");
		} else {
			name.setText(label_old.getName());
			label.setText(label_old.getLabel());
			position.setText("" + label_old.getPosition());
		}

		name.selectAll();
		label.selectAll();
		position.selectAll();

		ok.addActionListener(this);

		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Action listener for the dialog components.
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A non-numeric position throws NumberFormatException here, before the old label is
		// touched.
		TextLabel label_new = new TextLabel(name.getText(), label.getText(),
				Double.parseDouble(position.getText()), 0);

		// Remove the old label first so editing replaces it, then make the new one current.
		if (label_old != null)
			MainWindow.getInstance().getOpticalComponents().removeComponent(label_old);

		MainWindow.getInstance().getOpticalComponents().addComponent(label_new);
		MainWindow.getInstance().getOpticalComponents().setCurrent(label_new);
		dispose();
	}
}
