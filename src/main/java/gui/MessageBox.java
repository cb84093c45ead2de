package gui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Modal message dialog
 */
public class MessageBox {

	/**
	 * Shows the message and returns when the user closes it.
	 *
	 * @param owner The parent window
	 * @param message The text to show
	 */
	public MessageBox(JFrame owner, String message) {
		JOptionPane.showMessageDialog(owner, message);
	}
}
