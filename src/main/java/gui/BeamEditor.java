package gui;

import components.PartialBeam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_BeamEditor;

import utils.Beam;
import utils.JamMtException;

/**
 * Initial beam editor: w0 in µm, z0 in m, wavelength in nm.
 */
public class BeamEditor extends Ui_BeamEditor implements ActionListener {

	private Beam beam;

	private JFrame owner;

	/**
	 * Modal; Ok sets the beam's initial beam, Cancel leaves it.
	 *
	 * @param owner The parent window
	 * @param beam The beam whose initial beam is edited
	 */
	public BeamEditor(JFrame owner, Beam beam) {
		super(owner, true);

		this.owner = owner;
		this.beam = beam;

		PartialBeam b = beam.getInitialBeam();
		w0.setText("" + b.getWaistSize("x") * 1e6);
		z0.setText("" + b.getWaistPosition("x"));
		w0tan.setText("" + b.getWaistSize("y") * 1e6);
		z0tan.setText("" + b.getWaistPosition("y"));
		lambda.setText("" + beam.getWaveLength() * 1e9);

		w0.selectAll();
		z0.selectAll();
		w0tan.selectAll();
		z0tan.selectAll();
		lambda.selectAll();

		ok.addActionListener(this);
		cancel.addActionListener(this);

		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Action listener for the Ok and Cancel buttons.
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Cancel")) {
			dispose();
			return;
		}

		try {
			double w0x = Double.parseDouble(w0.getText()) * 1e-6;
			double w0y = Double.parseDouble(w0tan.getText()) * 1e-6;
			if (w0x <= 0 || w0y <= 0)
				throw new JamMtException("The waist size has to be greater than zero.");

			beam.setInitialBeam(w0x, Double.parseDouble(z0.getText()), w0y,
					Double.parseDouble(z0tan.getText()),
					Double.parseDouble(lambda.getText()) * 1e-9);
			dispose();
			MainWindow.getInstance().mainUpdate();
		} catch (NumberFormatException ex) {
			new MessageBox(owner, "Every field has to be a number.");
		} catch (JamMtException ex) {
			new MessageBox(owner, ex.getMessage());
		}
	}
}
