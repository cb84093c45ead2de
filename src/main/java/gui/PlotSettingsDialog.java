package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_DisplaySettingsEditor;

import utils.JamMtException;
import utils.Settings;

/**
 * Dialog to change the plotting settings
 */
@SuppressWarnings("serial")
public class PlotSettingsDialog extends Ui_DisplaySettingsEditor implements ActionListener {
	/**
	 * Initialised after the superclass constructor but before the body below.
	 */
	private Settings sets = MainWindow.getInstance().getSettings(); // settings object of the calling program
	private JFrame owner;
	
	public PlotSettingsDialog(JFrame owner) {
		super(owner,true);
		this.owner = owner;

		// disable the user scale text fields if autoscale is enabled
		this.userInput.setEnabled(!this.sets.autoScale);

		// load data as default: ...
		yAxis.setSelectedItem(this.sets.yAxis); // y-axis unit
		y2Axis.setSelectedItem(this.sets.y2Axis); // second y-axis unit
		xRes.setText(""+this.sets.getResolution()); // resolution
		autoscale.setSelected(this.sets.autoScale); // autoscale
		userscale.setSelected(!this.sets.autoScale); // userscale
		xMin.setText(this.sets.xMin); // x-min
		xMax.setText(this.sets.xMax); // x-max
		yMin.setText(this.sets.yMin); // y-min
		yMax.setText(this.sets.yMax); // y-max
		y2Min.setText(this.sets.y2Min); // second y-min
		y2Max.setText(this.sets.y2Max); // second y-max

		xRes.selectAll();
		xMin.selectAll();
		xMax.selectAll();
		yMin.selectAll();
		yMax.selectAll();
		y2Min.selectAll();
		y2Max.selectAll();

		apply.addActionListener(this);
		
		autoscale.addActionListener(this);
		userscale.addActionListener(this);

		setLocationRelativeTo(owner);
		pack();
		setVisible(true);
	}

	/** This method is called on action events */
	@Override
	public void actionPerformed(ActionEvent e) {
		// apply the new settings
		if (e.getActionCommand().equals("Apply")) {
			try {
				this.sets.yAxis = yAxis.getSelectedItem().toString();
				this.sets.y2Axis = y2Axis.getSelectedItem().toString();
				this.sets.autoScale = autoscale.isSelected();
				this.sets.xMin = xMin.getText();
				this.sets.xMax = xMax.getText();
				this.sets.yMin = yMin.getText();
				this.sets.yMax = yMax.getText();
				this.sets.y2Min = y2Min.getText();
				this.sets.y2Max = y2Max.getText();
				// Parsed last. If it throws, the fields above are already stored and mainUpdate is
				// skipped.
				this.sets.setResolution(Integer.parseInt(xRes.getText()));

				MainWindow.getInstance().mainUpdate();
			} catch (NumberFormatException ex) {
				new MessageBox(owner, "The resolution has to be a whole number.");
			} catch (JamMtException ex) {
				new MessageBox(owner, ex.getMessage());
			}
		}
		// Runs for every action, including the autoscale/userscale buttons, so the user fields
		// follow the current selection.
		this.userInput.setEnabled(userscale.isSelected());
	}
}
