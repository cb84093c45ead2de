/*
 * Models a thermal lens by splitting a length l into Nlenses equal slices, each with one thin lens
 * at its midpoint. Each lens's focal length comes from the beam's x waist at that point. Pressing
 * Ok parses the six fields, removes the lenses from the previous run from the main components, and
 * adds a fresh set.
 */
package gui;

import components.Lens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_ThermalLensEstimator;

import utils.Beam;
import utils.ComponentSet;
import utils.JamMtException;

/**
 * Estimate thermal lensing dialog
 */
public class ThermalLensEstimator extends Ui_ThermalLensEstimator implements
		ActionListener {

	// The thermal conductivity
	private double k_th = 38;
	// The thermal coefficient
	private double beta = 4e-5;
	// The length of the thermal lens
	private double l = 0.013;
	// Absorption coeff. m^(-1)
	private double alpha = 4;
	// Absorbed power in W
	private double P = 1;
	// Number of lenses
	private int Nlenses = 10;

	/**
	 * Holds only the lenses this dialog added, so a recalculation removes its own earlier lenses
	 * and nothing else.
	 */
	private ComponentSet lenses = new ComponentSet();
	private JFrame owner;

	/**
	 * Constructor for the thermal lensing estimator dialogue.
	 */
	public ThermalLensEstimator(JFrame owner) {
		super(owner, false);
		this.owner = owner;
		ok.addActionListener(this);

		th_cond.setText("" + k_th);
		th_coeff.setText("" + beta);
		length.setText("" + l);
		abs.setText("" + alpha);
		power.setText("" + P);
		nlenses.setText("" + Nlenses);

		th_cond.selectAll();
		th_coeff.selectAll();
		length.selectAll();
		abs.selectAll();
		power.selectAll();
		nlenses.selectAll();

		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Action listener for the GUI.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		calculateLenses();
	}

	private void calculateLenses() {
		this.k_th = Double.parseDouble(th_cond.getText());
		this.beta = Double.parseDouble(th_coeff.getText());
		this.l = Double.parseDouble(length.getText());
		this.alpha = Double.parseDouble(abs.getText());
		this.P = Double.parseDouble(power.getText());
		// A non-numeric field throws NumberFormatException here, before any old lens is removed.
		this.Nlenses = Integer.parseInt(nlenses.getText());

		// delete old lenses
		for (Lens l : lenses.getLenses())
			MainWindow.getInstance().getOpticalComponents().removeComponent(l);
		lenses = new ComponentSet();

		Beam beam = MainWindow.getInstance().getBeam();
		double dz = l / Nlenses;

		for (int i = 1; i <= Nlenses; i++) {
			// Slice midpoints: with l = 0.013 and Nlenses = 10, dz = 0.0013 and z runs 0.00065,
			// 0.00195, up to 0.01235.
			double z = i * dz - dz / 2;
			double w = beam.getWaistSizeAt(z, "x");
			// Focal length grows with the square of the waist and shrinks as slice length,
			// absorption, power or beta grow.
			double f_th = Math.PI * k_th * w * w / (dz * alpha * P * beta);
			try {
				Lens l_th = new Lens(z, f_th, 0.025);
				MainWindow.getInstance().getOpticalComponents().addComponent(l_th);
				lenses.addComponent(l_th);
			} catch (JamMtException e) {
				new MessageBox(owner, e.getMessage());
			}
			// Runs after each lens is added, before the next slice's waist is read.
			beam.updateBeam();
		}
		MainWindow.getInstance().mainUpdate();
	}
}
