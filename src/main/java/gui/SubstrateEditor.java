package gui;

import components.Cavity;
import components.Lens;
import components.Material;
import components.Substrate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.JFrame;

import ui.Ui_SubstrateEditor;

import utils.ComponentSet;
import utils.JamMtException;

/**
 * Substrate editor dialog
 */
public class SubstrateEditor extends Ui_SubstrateEditor implements ActionListener {

	/**
	 * adv selects the thick-lens (Substrate) form over the thin-lens form, sym means the x and y
	 * values are equal, and has_material greys out the refractive index field while a material is
	 * chosen.
	 */
	private boolean adv = false, sym = true, has_material = false;

	private Lens newLens, lensToEdit;

	/** Set when Ok closed the dialog. */
	private boolean accepted = false;

	private ComponentSet set;

	private ArrayList<Material> materials = new ArrayList<Material>();

	private JFrame owner;

	/**
	 * Substrate editor constructor
	 *
	 * @param owner The parent window
	 * @param lensToEdit  We will edit this lens
	 * @param materials The array list with materials
	 * @param set The collection of optical components
	 */
	public SubstrateEditor(JFrame owner, Lens lensToEdit,
			ArrayList<Material> materials, ComponentSet set) {
		super(owner, true);

		this.owner = owner;
		this.lensToEdit = lensToEdit;
		this.set = set;
		if (materials != null)
			this.materials = materials;

		if (lensToEdit == null) {
			setTitle("Add substrate");
			newLens = new Substrate();
		} else {
			setTitle("Change substrate");
			// Form edits work on this copy; lensToEdit leaves the set only when Ok is pressed.
			newLens = (Lens) lensToEdit.clone();
		}

		if (newLens instanceof Substrate)
			fillFormWithSubstrate((Substrate) newLens, true);
		else
			fillFormWithLens(newLens, true);

		// The substrate form has already selected its predefined substrate.
		if (!(newLens instanceof Substrate))
			populatePredefinedSubstrateList();

		advanced.addActionListener(this);
		ok.addActionListener(this);
		material.addActionListener(this);
		focalLength.addActionListener(this);
		symmetric.addActionListener(this);
		predefSub.addActionListener(this);

		name.selectAll();
		position.selectAll();
		aperture.selectAll();
		thickness.selectAll();
		idxOfRefraction.selectAll();
		leftRoc.selectAll();
		rightRoc.selectAll();
		leftRoc_y.selectAll();
		rightRoc_y.selectAll();
		angle.selectAll();

		// Two clicks leave the check box as the fill methods set it but fire its listener twice,
		// so toggleVis lays out the form for the loaded lens. The listeners must be registered
		// first.
		advanced.doClick();
		advanced.doClick();

		setLocationRelativeTo(MainWindow.getInstance().getMainWnd());
		setVisible(true);
	}

	/**
	 * Fill the form with substrate data.
	 *
	 * @param s
	 *            The substrate that we will display
	 * @param updatePosition
	 *            Should we update position information
	 */
	private void fillFormWithSubstrate(Substrate s, boolean updatePosition) {
		adv = true;
		if (s.getMaterial() != null)
			has_material = true;
		sym = s.isSymmetric();

		advanced.setSelected(adv);
		symmetric.setSelected(sym);

		name.setText("" + s.getName());

		if (updatePosition)
			position.setText("" + s.getPosition());

		// The form shows millimetres and the model holds metres, so a 0.5 m aperture shows as
		// 500.0. getSubstrateFromForm scales back by 1e-3.
		aperture.setText("" + s.getAperture() * 1e3);
		thickness.setText("" + s.getThickness() * 1e3);
		idxOfRefraction.setText("" + s.getIndexOfRefraction());
		leftRoc.setText("" + s.getLeftRoc("x") * 1e3);
		rightRoc.setText("" + s.getRightRoc("x") * 1e3);
		leftRoc_y.setText("" + s.getLeftRoc("y") * 1e3);
		rightRoc_y.setText("" + s.getRightRoc("y") * 1e3);
		angle.setText("" + s.getAngleInDegrees());

		populateFocalLengthList(s);
		populateMaterialList(s.getMaterial());
		populatePredefinedSubstrateList(s.getName());
	}

	/**
	 * Fill the form with lens data.
	 *
	 * @param l
	 *            The lens that we will display
	 * @param updatePosition
	 *            Should we update position information
	 */
	private void fillFormWithLens(Lens l, boolean updatePosition) {
		// Reset every thick-lens field to a fresh Substrate's values first, so switching to thick
		// mode shows defaults rather than values left from earlier.
		fillFormWithSubstrate(new Substrate(), updatePosition);
		adv = false;
		has_material = false;
		sym = l.isSymmetric();

		advanced.setSelected(adv);
		symmetric.setSelected(sym);

		name.setText("" + l.getName());

		if (updatePosition)
			position.setText("" + l.getPosition());

		aperture.setText("" + l.getAperture() * 1e3);

		populateFocalLengthList(l);
	}

	/**
	 * Populate regular lens focal length lists.
	 *
	 * @param l
	 *            A lens.
	 */
	private void populateFocalLengthList(Lens l) {
		focalLength.removeAllItems();
		focalLength_y.removeAllItems();
		// insert current focal length
		try {
			// The lens's own focal length is added first so it is the initial selection. Default
			// lenses follow, and duplicates are kept.
			focalLength.addItem("" + l.getFocalLength("x"));
			focalLength_y.addItem("" + l.getFocalLength("y"));

			// populate the rest of the lenses from the default lense list
			for (Lens lens : MainWindow.getInstance().getSettings()
					.defaultLenses.getLenses()) {

				// only insert regular lenses, not substrates
				if ((lens instanceof Substrate) == false) {
					focalLength.addItem("" + lens.getFocalLength("x"));
					focalLength_y.addItem("" + lens.getFocalLength("y"));
				}
			}
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
		}
	}

	/**
	 * Populate material list.
	 *
	 * @param m
	 *            If not null, this material will be chosen in the list
	 */
	private void populateMaterialList(Material m) {
		material.removeAllItems();
		// Index 0 is a blank "no material" entry, so combo index i maps to materials.get(i - 1).
		material.insertItemAt("", 0);

		for (Material mat : materials)
			material.addItem(mat.getName());

		if (m != null) {
			int i = 0;
			boolean found = false;
			for (Material mat : materials) {
				// Incremented before the compare, so i ends as the combo index that includes the
				// blank entry.
				i++;
				if (m.getName().equals(mat.getName())) {
					found = true;
					break;
				}
			}
			if (found)
				material.setSelectedIndex(i);
			else {
				// An unknown material falls back to the blank entry, but the index field below is
				// still filled from m and disabled.
				material.setSelectedIndex(0);
				Logger.getLogger("JamMt").severe(
						"Material " + m.getName() + " not found!!!");
			}

			try {
				// The index comes from the material at the current beam wavelength. The field is
				// disabled so it cannot be typed over.
				idxOfRefraction.setText(""
						+ m.getIndexOfRefraction(MainWindow.getInstance()
								.getBeam().getWaveLength()));
				idxOfRefraction.setEnabled(false);
			} catch (JamMtException je) {
				Logger.getLogger("JamMt").severe(je.toString());
			}
		} else {
			material.setSelectedIndex(0);
		}
	}

	/**
	 * Populate the list with predefined substrates
	 */
	private void populatePredefinedSubstrateList() {
		populatePredefinedSubstrateList("");
	}

	/**
	 * Populate the list with predefined substrates
	 *
	 * @param name
	 *            If not empty, a substrate with this name will be chosen in the
	 *            list
	 */
	private void populatePredefinedSubstrateList(String name) {
		predefSub.removeAllItems();
		predefSub.insertItemAt("", 0);
		// The blank entry stays selected unless a substrate named name is found.
		predefSub.setSelectedIndex(0);

		for (Lens predef : MainWindow.getInstance().getSettings().defaultLenses.getLenses()) {
			if (predef instanceof Substrate) {
				predefSub.addItem(predef.getName());
				if (predef.getName().equals(name))
					predefSub.setSelectedItem(name);
			}
		}
	}

	/** Toggle visibility of the GUI elements */
	private void toggleVis() {
		// Read the check boxes back so adv and sym follow the user's toggles.
		adv = advanced.isSelected();
		sym = symmetric.isSelected();

		subPanel.setVisible(adv);
		focalLength.setVisible(!adv);
		lFocalLength.setVisible(!adv);
		// y focal length is shown only for an asymmetric thin lens, and y radii only for an
		// asymmetric thick lens.
		focalLength_y.setVisible(!adv && !sym);
		lfocalLength_y.setVisible(!adv && !sym);
		leftRoc_y.setVisible(adv && !sym);
		rightRoc_y.setVisible(adv && !sym);
		lleftRoc_y.setVisible(adv && !sym);
		lrightRoc_y.setVisible(adv && !sym);
		idxOfRefraction.setEnabled(!has_material);

		// The button names the mode it switches to.
		if (adv)
			advanced.setText("Thin lens");
		else
			advanced.setText("Thick lens");

		// Repack so the dialog resizes to the rows just shown or hidden.
		pack();
	}

	/**
	 * Fill the substrate data with form information.
	 *
	 * @return The substrate with data filled in from the form
	 * @throws JamMtException
	 */
	private Substrate getSubstrateFromForm() throws JamMtException {
		Substrate s = new Substrate();

		s.setName(name.getText());
		s.setPosition(Double.parseDouble(position.getText()));
		s.setAperture(Double.parseDouble(aperture.getText()) * 1e-3);
		s.setIndexOfRefraction(Double.parseDouble(idxOfRefraction.getText()));
		s.setThickness(Double.parseDouble(thickness.getText()) * 1e-3);
		s.setLeftRoc(Double.parseDouble(leftRoc.getText()) * 1e-3);
		s.setRightRoc(Double.parseDouble(rightRoc.getText()) * 1e-3);
		s.setAngleInDegrees(Double.parseDouble(angle.getText()));

		// The y radii are read only when asymmetric; the hidden fields are ignored otherwise.
		if (symmetric.isSelected() == false) {
			s.setRightRoc(Double.parseDouble(rightRoc_y.getText()) * 1e-3, "y");
			s.setLeftRoc(Double.parseDouble(leftRoc_y.getText()) * 1e-3, "y");
		}

		// update cavity information
		int mir = (lensToEdit instanceof Substrate) ? ((Substrate) lensToEdit).getMirror() : 0;
		s.setMirror(mir);
		Cavity cav = MainWindow.getInstance().getCSdisp().getCavity(
				lensToEdit);
		if (cav != null) {
			if (mir == 1 || mir == 3)
				cav.setEndMirror("left", s);
			if (mir == 2 || mir == 3)
				cav.setEndMirror("right", s);
		}

		Material mat = null;
		// The blank entry at 0 means no material; other entries are offset by one.
		if (material.getSelectedIndex() != 0)
			mat = materials.get(material.getSelectedIndex() - 1);
		s.setMaterial(mat);
		return s;
	}

	/**
	 * Fill the lens data with form information.
	 *
	 * @return The lens with data filled in from the form
	 * @throws JamMtException
	 */
	private Lens getLensFromForm() throws JamMtException {
		Lens l = new Lens();

		l.setName(name.getText());
		l.setPosition(Double.parseDouble(position.getText()));
		// Focal length text is used without unit scaling. A non-numeric entry throws
		// NumberFormatException, which actionPerformed shows in a message box.
		l.setFocalLength(Double.parseDouble((String) focalLength
				.getSelectedItem()));
		l.setAperture(Double.parseDouble(aperture.getText()) * 1e-3);

		if (symmetric.isSelected() == false)
			l.setFocalLength("y", Double.parseDouble((String) focalLength_y
					.getSelectedItem()));
		return l;
	}

	/**
	 * Action listener for the GUI
	 *
	 * @param e The action that happened
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("toggleVisibility"))
			toggleVis();

		if (e.getActionCommand().equals("Ok")) {
			try {
				// The mode at the moment Ok is pressed decides whether a Substrate or a plain Lens
				// is built.
				if (adv)
					newLens = getSubstrateFromForm();
				else
					newLens = getLensFromForm();

				// With no set, the result is only available through getChosenSubstrate.
				if (set != null) {
					// Remove the old component before adding, so an edit replaces it rather than
					// duplicating it.
					if (lensToEdit != null)
						set.removeComponent(lensToEdit);

					set.addComponent(newLens);
					set.setCurrent(newLens);
				}
				accepted = true;
				dispose();
			} catch (NumberFormatException ex) {
				new MessageBox(owner, "Every field has to be a number.");
			} catch (JamMtException ex) {
				new MessageBox(owner, ex.getMessage());
			}
		}

		if (e.getActionCommand().equals("material")) {
			int i = material.getSelectedIndex();

			// Blank (0) or no selection (-1) hands the index back to manual entry.
			has_material = i > 0;
			if (i <= 0) {
				idxOfRefraction.setEnabled(true);
				return;
			}

			i--;
			Material m = materials.get(i);

			try {
				idxOfRefraction.setText(""
						+ m.getIndexOfRefraction(MainWindow.getInstance()
								.getBeam().getWaveLength()));
				idxOfRefraction.setEnabled(false);
			} catch (JamMtException je) {
				Logger.getLogger("JamMt").severe(je.toString());
			}
		}

		if (e.getActionCommand().equals("predefSub")) {
			int i = predefSub.getSelectedIndex();

			if (i <= 0)
				return;

			// substrates
			i--;
			Lens current = null;
			// Count only substrates so the combo index, less the blank, picks the nth substrate.
			// current is cleared after each non-matching substrate.
			for (int k = 0, subcnt = 0; k < MainWindow.getInstance().getSettings()
					.defaultLenses.getLenses().size(); k++) {
				current = MainWindow.getInstance().getSettings().defaultLenses.getLenses().get(k);
				if (current instanceof Substrate) {
					if (subcnt == i)
						break;
					subcnt++;
					current = null;
				}
			}

			// Guards against no match, where current may be null or the last non-substrate lens.
			if (current instanceof Substrate) {
				newLens = current;
				// false keeps the position the user already entered.
				fillFormWithSubstrate((Substrate) newLens, false);
				toggleVis();
			}
		}
		return;
	}

	/**
	 * Returns the lens set by this dialogue
	 *
	 * @return The selected lens
	 */
	public Lens getChosenSubstrate() {
		return accepted ? newLens : lensToEdit;
	}
}
