package gui;

import components.Component;
import components.Lens;

import javax.swing.JLabel;

import utils.Beam;
import utils.BeamObserver;
import utils.Formatter;
import utils.Observer;
import utils.Settings;

/**
 * This class implements the status bar located at the bottom of the MainWindow.
 * It updates itself automatically after every change of the beam or lens data.
 */
@SuppressWarnings("serial")
public class StatusBar 
extends JLabel
implements Observer, BeamObserver {
	private Settings sets; // Settings object of the modelled instance of the optical "table"
	
	/**
	 * The constructor initializes the sets reference of this class
	 */
	public StatusBar(Settings sets) {
		this.sets = sets;
		
		// attach this to the listening lists of the beam and the lenses
		sets.beam.attach(this); // to the beam

		for (Lens l : sets.components.getLenses()) {
			l.attach(this); // to all lenses
		}
		
		sets.components.setStatusBar(this);
		
		// Text is built once, so the bar is filled before the first change.
		updateStatusBar();
	}
	
	/** Rebuilds the status bar text from the current beam data. */
	private void updateStatusBar() {
		// save all necessary values in order to frequently access them
		double w0_ini = sets.beam.getInitialBeam().getWaistSize("x");
		double z0_ini = sets.beam.getInitialBeam().getWaistPosition("x");
		double w0_res = sets.beam.getLast().getWaistSize("x");
		double z0_res = sets.beam.getLast().getWaistPosition("x");
		
		// y-parameters
		double w0y_ini = sets.beam.getInitialBeam().getWaistSize("y");
		double z0y_ini = sets.beam.getInitialBeam().getWaistPosition("y");
		double w0y_res = sets.beam.getLast().getWaistSize("y");
		double z0y_res = sets.beam.getLast().getWaistPosition("y");
		
		boolean showTangentialPlane = sets.showTan;
		boolean verbose = sets.info;

		// build the status bar text here as it can grow very long indeed!
		String text = new String("<html>");
		
		// x-plane:
		if (showTangentialPlane) {
			// The plane prefix is added only when both planes are listed.
			text = text.concat("x: ");
		}
		if (verbose) {
			// Widths are stored in m and printed in µm. For example, 2.5e-4 m prints as 250.
			text = text.concat("Initial beam: w0 = " + Formatter.defaultFormat(w0_ini*1e6) + " \u03BCm, z0 = " + Formatter.defaultFormat(z0_ini) + " m; ");
		}
		text = text.concat("Resulting beam: w0 = " + Formatter.defaultFormat(w0_res*1e6) + " \u03BCm, z0 = " + Formatter.defaultFormat(z0_res) + " m");
		
		if (showTangentialPlane) {
			// y-plane:
			text = text.concat("<br>y: ");
			if (verbose) {
				text = text.concat("Initial beam: w0 = " + Formatter.defaultFormat(w0y_ini*1e6) + " \u03BCm, z0 = " + Formatter.defaultFormat(z0y_ini) + " m; ");
			}
			text = text.concat("Resulting beam: w0 = " + Formatter.defaultFormat(w0y_res*1e6) + " \u03BCm, z0 = " + Formatter.defaultFormat(z0y_res) + " m");
		}
		
		text = text.concat("</html>");
		this.setText(text);
	}

	/** Called when a lens changes its parameters to update the status bar. (inherited from interface Observer) */
	@Override
	public void update(Component c) {
		// Any lens or beam change rebuilds the whole text from the current beam.
		updateStatusBar();
	}

	/** Called when the beam data changes to update the status bar. */
	@Override
	public void beamUpdate(Beam b) {
		updateStatusBar();
	}
}
