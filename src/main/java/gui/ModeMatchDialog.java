package gui;

import components.Lens;
import components.PartialBeam;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.Ui_ModeMatchDialog;

import utils.ComponentSet;
import utils.FitParameter;
import utils.GridSearch;
import utils.JamMtException;
import utils.ModematchingFinder;
import utils.ModematchingSolution;
import utils.Settings;

/**
 * Dialog to perform a mode matching fit using a grid search algorithm.
 * The resulting solutions are presented in a list and filtered according to the user's demands.
 * The information presented in the dialog are retrieved from the calling window.
 * 
 */
@SuppressWarnings("serial")
public class ModeMatchDialog extends Ui_ModeMatchDialog implements ActionListener, PropertyChangeListener {
	
	/** Vector of all solution for the current problem */
	private Vector<ModematchingSolution> all_solutions = new Vector<ModematchingSolution>();
	
	/** Vector of all valid solution for the current problem */
	private Vector<ModematchingSolution> valid_solutions = new Vector<ModematchingSolution>();
	
	/**
	 * Set that contains the lenses currently present in the main window.
	 * It is passed to the grid search together with the fitting lenses.
	 */
	private ComponentSet persistentSet = new ComponentSet();
	
	/** Settings object of the calling program */
	private Settings sets;
	
	/** Set once the fit was cancelled or has finished */
	private boolean cancel = false;
	
	/** Holds the fitting object */
	private ModematchingFinder fit;
	
	/** Progress bar */
	private JProgressBar pbar;
	
	/** "Progress" dialog */
	private JamMtDialog dia;
	
	/**
	 * Initial and target beam values captured at the last "Start search", in metres. A list
	 * selection restores the initial beam from these, not from the current text fields.
	 */
	private double w0_ini, z0_ini;
	private double w0_res, z0_res_min, z0_res_max;
	private double vis;
	
	private double srstart, ende;

	// 2D
	private double w0_ini_y, z0_ini_y;
	private double w0_res_y, z0_res_min_y, z0_res_max_y;
	
	private int nl;
	private PartialBeam bres;
	private JFrame owner;
	
	/**
	 * Opens non-modal, so the main window stays usable while solutions are browsed. All start
	 * values are read from the MainWindow instance at construction time.
	 */
	public ModeMatchDialog(JFrame owner) {
		super(owner, false);
		setModal(false);
		this.owner = owner;
		
		// retrieve the information to display
		ArrayList<Lens> LSdisp = MainWindow.getInstance().getOpticalComponents().getLenses();
		this.sets = MainWindow.getInstance().getSettings();
		for (Lens l : LSdisp) {
			persistentSet.addComponent(l); // ...and add them to the current component set,
		}
		PartialBeam bini = MainWindow.getInstance().getBeam().getInitialBeam();
		// Waist sizes are shown in µm and positions in m. For example, a waist of 2.5e-4 m is
		// shown as 250.0.
		w0ini.setText("" + bini.getWaistSize("x") * 1e6);
		z0ini.setText("" + bini.getWaistPosition("x"));
		w0ini_y.setText("" + bini.getWaistSize("y") * 1e6);
		z0ini_y.setText("" + bini.getWaistPosition("y"));
		w0tgt.setText("" + this.sets.target_w0 * 1e6);
		z0tgtmin.setText("" + this.sets.target_z0_min);
		z0tgtmax.setText("" + this.sets.target_z0_max);
		w0tgt_y.setText("" + this.sets.target_w0_y * 1e6);
		z0tgtmin_y.setText("" + this.sets.target_z0_min_y);
		z0tgtmax_y.setText("" + this.sets.target_z0_max_y);
		zMin.setText("" + this.sets.shiftingRange_start);
		zMax.setText("" + this.sets.shiftingRange_end);
		overlap.setText("" + this.sets.fitVisibility * 100);
		// Step width shown to the user is the shifting range divided by the grid size. For
		// example, a range of 0 to 1 m with grid size 200 gives 0.005.
		dz.setText("" + (this.sets.shiftingRange_end - this.sets.shiftingRange_start) / this.sets.getGridSize());
		nlenses.setValue(this.sets.Nlenses);
		
		// pre-select all the text fields
		w0ini_y.selectAll();
		z0ini_y.selectAll();
		w0ini.selectAll();
		z0ini.selectAll();
		w0tgt.selectAll();
		w0tgt_y.selectAll();
		dz.selectAll();
		z0tgtmin.selectAll();
		z0tgtmax.selectAll();
		z0tgtmin_y.selectAll();
		z0tgtmax_y.selectAll();
		zMin.selectAll();
		zMax.selectAll();
		overlap.selectAll();
		
		rule1.setActionCommand("filter action");
		rule2.setActionCommand("filter action");
		rule3.setActionCommand("filter action");
		rule4.setActionCommand("filter action");
		dz1.setActionCommand("filter action");
		
		rule1.addActionListener(this);
		rule2.addActionListener(this);
		rule3.addActionListener(this);
		rule4.addActionListener(this);
		dz1.addActionListener(this);
		
		// Must be set before the doClick below, because the filter action parses this field.
		dz1.setText("" + this.sets.dx_min);
		dz1.selectAll();
		
		rule1.setSelected(this.sets.right_focus);
		rule2.setSelected(this.sets.single_lens_use);
		rule4.setSelected(this.sets.lens_overlap);
		// rule3 is first set to the opposite value, so that doClick restores the stored value.
		// Since the listener is already registered, the click also runs the filter action, which
		// writes all four rules back, enables dz1 to match and fills the list with the
		// empty-result message. Every rule is therefore set before it.
		rule3.setSelected(!this.sets.nearby_solution);
		rule3.doClick();
		
		updateStatusBar();
		toggleVisibility();
		
		list.addListSelectionListener(new SolutionSelectionListener());
		
		// add set listeneres
		close.addActionListener(this);
		start.addActionListener(this);
		edit.addActionListener(this);
		filter.addActionListener(this);
		symmetric.addActionListener(this);
		
		setLocationRelativeTo(owner);
		setVisible(true);
		
	}
	
	private void toggleVisibility() {
		// y-plane fields are hidden when both planes share the x values. pack() then resizes the
		// dialog to the remaining fields.
		boolean vis = !symmetric.isSelected();
		w0tgt_y.setVisible(vis);
		z0tgtmin_y.setVisible(vis);
		z0tgtmax_y.setVisible(vis);
		w0ini_y.setVisible(vis);
		z0ini_y.setVisible(vis);
		l_inium.setVisible(vis);
		l_inim.setVisible(vis);
		l_tgtum.setVisible(vis);
		l_tgtm.setVisible(vis);
		l_tgtminus.setVisible(vis);
		l_iniw0_y.setVisible(vis);
		l_iniz0_y.setVisible(vis);
		l_tgtw0_y.setVisible(vis);
		l_tgtz0_y.setVisible(vis);
		this.pack();
	}
	
	private void updateStatusBar() {
		String text = "Solutions: ";
		text += this.all_solutions.size() + " (total), ";
		// Filtered count is total minus shown.
		text += (this.all_solutions.size() - this.valid_solutions.size()) + " (filtered), ";
		text += this.valid_solutions.size() + " (shown)";
		this.status.setText(text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The action commands are checked one after another, so each branch must handle only its
		// own command.
		if (e.getActionCommand().equals("symmetric")) {
			toggleVisibility();
		}

		/* "Close" button was pressed */
		if (e.getActionCommand().equals("Close")) {
			this.sets.target_w0 = Double.parseDouble(w0tgt.getText()) * 1e-6;
			this.sets.target_z0_min = Double.parseDouble(z0tgtmin.getText());
			this.sets.target_z0_max = Double.parseDouble(z0tgtmax.getText());
			this.sets.shiftingRange_start = Double.parseDouble(zMin.getText());
			this.sets.shiftingRange_end = Double.parseDouble(zMax.getText());
			this.sets.fitVisibility = Double.parseDouble(overlap.getText()) / 100;
			this.sets.Nlenses = (Integer)nlenses.getValue();
			
			try { // set the grid resolution and if this goes right, close the dialog
				// Grid size = floor(range / step). For example, 0 to 1 m with step 0.003 gives
				// floor(333.3) = 333. The settings above are already written if this throws, but
				// the dialog stays open.
				this.sets.setGridSize((int)Math.floor((this.sets.shiftingRange_end - this.sets.shiftingRange_start) / Double.parseDouble(dz.getText())));
				dispose();
			} catch (JamMtException ex) {
				new MessageBox(owner, ex.getMessage());
			}
		}
		
		/* "Edit" button was pressed */
		if (e.getActionCommand().equals("Edit lenses")) {
			new SubstrateManager(owner, "Fitting lenses", MainWindow.getInstance().getSettings().fittingLenses);
		}
		
		/* "Filter" button was pressed */
		if (e.getActionCommand().equals("filter action")) {
			
			// write the filter settings to the settings object
			this.sets.right_focus = rule1.isSelected();
			this.sets.single_lens_use = rule2.isSelected();
			this.sets.nearby_solution = rule3.isSelected();
			this.sets.lens_overlap = rule4.isSelected();
			// Only rule3 uses the distance, so dz1 is enabled only while that rule is selected.
			this.sets.dx_min = Double.parseDouble(dz1.getText());
			
			this.dz1.setEnabled(this.sets.nearby_solution);
			
			showSolutions();
		}
		
		/* run the fit */
		if (e.getActionCommand().equals("Start search")) {
			this.w0_ini = 1e-6 * Double.parseDouble(w0ini.getText());
			this.z0_ini = Double.parseDouble(z0ini.getText());
			if (symmetric.isSelected()) {
				this.w0_ini_y = w0_ini;
				this.z0_ini_y = z0_ini;
			} else {
				this.w0_ini_y = 1e-6 * Double.parseDouble(w0ini_y.getText());
				this.z0_ini_y = Double.parseDouble(z0ini_y.getText());
			}
			this.w0_res = 1e-6 * Double.parseDouble(w0tgt.getText());
			this.z0_res_min = Double.parseDouble(z0tgtmin.getText());
			this.z0_res_max = Double.parseDouble(z0tgtmax.getText());
			if (symmetric.isSelected()) {
				this.w0_res_y = w0_res;
				this.z0_res_min_y = z0_res_min;
				this.z0_res_max_y = z0_res_max;
			} else {
				this.w0_res_y = 1e-6 * Double.parseDouble(w0tgt_y.getText());
				this.z0_res_min_y = Double.parseDouble(z0tgtmin_y.getText());
				this.z0_res_max_y = Double.parseDouble(z0tgtmax_y.getText());
			}
			this.srstart = Double.parseDouble(zMin.getText());
			this.ende = Double.parseDouble(zMax.getText());
			this.vis = 0.01 * Double.parseDouble(overlap.getText());
			this.nl = (Integer)nlenses.getValue();
			
			try { // set the grid size and perform some checks before starting the fit
				// Derived from the range srstart/ende read above and the step dz.
				this.sets.setGridSize((int)Math.floor((this.ende - this.srstart) / Double.parseDouble(dz.getText())));
					
				// Any failed check shows a message box and the search is not started.
				if (this.z0_res_min > this.z0_res_max) {
					throw new JamMtException("Invalid range of the target waist position");
				}
				if (this.vis < 0 || this.vis > 1) {
					throw new JamMtException("The visibility has to be in the range [0:1] (was " + this.vis + ").");
				}
				if (this.srstart > this.ende) {
					throw new JamMtException("Invalid range of the lens shifting range");
				}
				
				bres = new PartialBeam(this.w0_res, this.z0_res_min, this.w0_res_y, this.z0_res_min_y, MainWindow.getInstance().getBeam().getWaveLength());
				
				// create a new dialog and finally start the fit
				list.setListData(new Vector<String>()); // clear the list
				// The search is started below before this dialog is shown. If the dialog is modal,
				// setVisible(true) does not return until cancelFit hides it.
				dia = new JamMtDialog(this, "Fitting ...", true);

				JButton jb_cancel = new JButton("Cancel");
				jb_cancel.setMnemonic('c');
				jb_cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						cancelFit();
					}
				});

				pbar = new JProgressBar(0, 100);
				pbar.setValue(0);
				pbar.setStringPainted(true);

				FitParameter fp = new FitParameter();
				fp.visibility = this.vis;
				fp.nl = this.nl;
				fp.z_start = this.srstart;
				fp.z_end = this.ende;
				fp.grid_size = this.sets.getGridSize();
				// Width of the target waist position range. For example, 0.5 to 0.7 m gives 0.2.
				// The target beam itself uses the range minimum.
				fp.dz0x = this.z0_res_max-this.z0_res_min;
				fp.dz0y = this.z0_res_max_y-this.z0_res_min_y;
				this.fit = new GridSearch(new PartialBeam(this.w0_ini, this.z0_ini, this.w0_ini_y, this.z0_ini_y, this.bres.getWaveLength()),
						new PartialBeam(this.w0_res, this.z0_res_min, this.w0_res_y, this.z0_res_min_y, this.bres.getWaveLength()),
						MainWindow.getInstance().getSettings().fittingLenses, this.persistentSet, fp);
				// Progress and completion come back through propertyChange.
				this.fit.addPropertyChangeListener(this);
				this.fit.execute();

				dia.getContentPane().add(pbar, BorderLayout.NORTH);
				dia.getContentPane().add(jb_cancel, BorderLayout.SOUTH);
				dia.pack();
				dia.setLocationRelativeTo(this);
				dia.setVisible(true);
				
			} catch (JamMtException ex) {
				new MessageBox(owner, ex.getMessage());
			}
		}
	}
	
	/** Fills the list with the solutions that were filtered and set the status bar message. */
	private void showSolutions() {
		Vector<String> lenslist = new Vector<String>();
		// Rebuilt on every call. vetoLensSet sees the solutions accepted so far, so the order of
		// all_solutions decides which of two conflicting solutions is kept.
		this.valid_solutions = new Vector<ModematchingSolution>();
		
		for(ModematchingSolution sol : this.all_solutions) {
			// skip if the solution does not pass the filter rules
			if (sol.components.vetoLensSet(sol.beam.getWaistPosition("x"), this.sets, this.valid_solutions)) {
				continue;
			}
			this.valid_solutions.add(sol);
		}
		
		for (ModematchingSolution curSet : this.valid_solutions) {
			// Entries are numbered from 1.
			lenslist.add("Nr. " + (this.valid_solutions.indexOf(curSet)+1) +  " : " + curSet.toString());
		}
		// no solution found
		if (this.all_solutions.size() == 0) {
			// Placeholder lines have no matching solution. The selection listener ignores them by
			// checking the index against valid_solutions.
			lenslist.add("No solution was found!");
		} else if (this.valid_solutions.size() == 0) { 
			lenslist.add("All solutions were filtered out!");
		}
		
		this.list.setListData(lenslist);
		updateStatusBar();
	}
	
	/** Cancels the current fit and generates the list of valid solutions. */
	public void cancelFit() {
		// Runs both for the Cancel button and when the search reports completion.
		this.cancel = true;
		this.fit.done(); // stop the thread
		this.dia.setVisible(false);
		this.dia.dispose();
		// Solutions are read only after the search is told to stop.
		this.all_solutions = this.fit.getSolutions(); // extract the generated solutions
		showSolutions(); // calculate the list of valid solutions
		
		this.pack();
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if ("progress".equals(e.getPropertyName())) { // fit is running, update the progress bar
	        this.pbar.setValue(this.fit.getProgress());
		} else if ("DONE".equals(e.getNewValue().toString())) { // fit is done, do the same as the cancel button does
			cancelFit();
		}
	}
	
	/** This listener updates the beam data and selects the according lens configuration */
	class SolutionSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {

			// Only the final selection is applied, not intermediate changes while the user drags.
			if (! e.getValueIsAdjusting() ) {
				int i = ((JList)e.getSource()).getSelectedIndex();
				
				// -1 means nothing is selected. Indices past valid_solutions belong to placeholder
				// messages.
				if (i < 0 || i >= ModeMatchDialog.this.valid_solutions.size()) {
					return;
				}
				/* Do something with the selected solution */
				try {
					/* set initial beam */
					MainWindow.getInstance().getBeam().setInitialBeam(
							w0_ini, z0_ini,
							w0_ini_y, z0_ini_y,
							MainWindow.getInstance().getBeam().getWaveLength());
				} catch (JamMtException ex) {
					new MessageBox(owner, ex.getMessage());
				}
				/* set lenses */
				MainWindow.getInstance().getOpticalComponents().setLenses(valid_solutions.get(i).components.getLenses());
			}
		}
	}
}
