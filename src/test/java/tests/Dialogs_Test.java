/*
 * Drives the application's dialogs from the main window mw with the inherited helpers. click and
 * type act on components named by field, answer dismisses message and input boxes, find waits for
 * a window of a class, and edt runs code on the event thread. waitFor polls a condition, and
 * choose fills the file chooser. Each test opens a dialog, enters good and bad input and then
 * checks the settings, component set, beam or files it changed. Tests that add shared entries to
 * the settings remove them again. The mode-matching tests share startModeMatch, and keeps
 * re-checks the solution filter rules.
 */
package tests;

import components.BeamAnalyzer;
import components.Cavity;
import components.Component;
import components.Lens;
import components.Material;
import components.PartialBeam;
import components.Substrate;
import components.TextLabel;

import gui.Calculator;
import gui.CavityInformation;
import gui.JamMtDialog;
import gui.ModeMatchDialog;
import gui.SubstrateEditor;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingworker.SwingWorker;

import org.junit.Assert;
import org.junit.Test;

import utils.CavitySet;
import utils.ComponentSet;
import utils.Formatter;
import utils.ModematchingSolution;
import utils.Settings;

/**
 * The dialogs driven through the main window: menu items and buttons are clicked on the event
 * thread, fields filled, message boxes answered.
 */
public class Dialogs_Test extends SwingTest {

	/**
	 * The flag goes to setMirror; testCavityRule shows 3 used as both end mirrors, 1 as the left
	 * one, 2 as the right one and 0 as none.
	 */
	private static Substrate mirror(double z, int flag) throws Exception {
		Substrate s = new Substrate(z, 1.5, 0.005, 0.1, -0.1, 0.025);
		s.setMirror(flag);
		return s;
	}

	/**
	 * Selected on the event thread so the combo box's listeners run as they would for a user's
	 * choice.
	 */
	private static void pick(Object o, String combo, Object item) throws Exception {
		JComboBox<?> c = (JComboBox<?>) field(o, combo);
		edt(() -> c.setSelectedItem(item));
	}

	/**
	 * Copies the list model on the event thread, giving a snapshot that later changes to the
	 * dialog don't alter.
	 */
	private static List<Object> rows(Object o, String list) throws Exception {
		JList<?> l = (JList<?>) field(o, list);
		List<Object> r = new ArrayList<Object>();
		edt(() -> {
			for (int i = 0; i < l.getModel().getSize(); i++)
				r.add(l.getModel().getElementAt(i));
		});
		return r;
	}

	/** Approves the file f in the showing file chooser. */
	@Test
	public void testNewMaterial() throws Exception {
		Settings sets = mw.getSettings();
		int n = sets.materials.size();
		click(mw, "add_material");
		Window me = find(gui.MaterialEditor.class);

		String[] f = { "name", "b1", "b2", "b3", "c1", "c2", "c3" };
		// "x" for b2 is not a number: OK must bring up a message and leave the editor open.
		String[] v = { "BK7", "1.04", "x", "1.01", "6.0e-15", "2.0e-14", "1.0e-10" };
		for (int i = 0; i < f.length; i++)
			type(me, f[i], v[i]);
		click(me, "ok");
		answer(null);
		Assert.assertTrue(me.isShowing());

		type(me, "b2", "0.23");
		click(me, "ok");
		// The new material is appended, so it sits at the old size n once the list has grown by
		// one.
		waitFor(() -> sets.materials.size() == n + 1);
		Material m = sets.materials.get(n);
		Assert.assertEquals("BK7", m.getName());
		Assert.assertEquals(0.23, m.getB()[1], 0);
		Assert.assertEquals(6.0e-15, m.getC()[0], 0);
	}

	@Test
	public void testNewDatabase() throws Exception {
		click(mw, "import_db");
		Window dm = find(gui.DatabaseManager.class);
		click(dm, "new_db");
		// New databases ask for their name in an input box, which answer fills in.
		answer("Dialogs test db");
		JList<?> list = (JList<?>) field(dm, "db_list");
		ArrayList<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			rows.add(list.getModel().getElementAt(i));
		Assert.assertTrue(rows.toString(), rows.contains("Dialogs test db"));
	}

	@Test
	public void testInitialBeam() throws Exception {
		click(mw, "initial_beam");
		Window be = find(gui.BeamEditor.class);
		String[] f = { "w0", "z0", "w0tan", "z0tan", "lambda" };
		// Waists are typed in µm (300 gives 300e-6 m) and lambda in nm; a lambda of 0 makes OK
		// report a message about the wavelength.
		String[] v = { "300", "0.1", "200", "0.2", "0" };
		for (int i = 0; i < f.length; i++)
			type(be, f[i], v[i]);
		click(be, "ok");
		Assert.assertTrue(answer(null).contains("wavelength"));
		// Text where a number belongs also keeps the editor open after its message.
		type(be, "lambda", "a lot");
		click(be, "ok");
		answer(null);
		Assert.assertTrue(be.isShowing());

		type(be, "lambda", "1064");
		click(be, "ok");
		waitFor(() -> !be.isShowing());
		components.PartialBeam b = mw.getBeam().getInitialBeam();
		Assert.assertEquals(300e-6, b.getWaistSize("x"), 1e-12);
		Assert.assertEquals(200e-6, b.getWaistSize("y"), 1e-12);
		Assert.assertEquals(0.2, b.getWaistPosition("y"), 1e-12);
		Assert.assertEquals(1064e-9, mw.getBeam().getWaveLength(), 1e-15);
	}

	@Test
	public void testBeamAnalyzer() throws Exception {
		Lens lens = new Lens(0.1, 0.2, 0.025);
		ComponentSet set = mw.getOpticalComponents();
		edt(() -> set.addComponent(lens));
		click(mw, "beam_analyzer");
		Window bam = find(gui.BeamAnalyzerManager.class);
		click(bam, "add");
		// The new analyzer comes first in the set; once it is moved to 0.5 m it is second, after
		// the lens at 0.1 m.
		Assert.assertTrue(set.getComponents().get(0) instanceof BeamAnalyzer);

		click(bam, "edit");
		answer("0.5");
		Assert.assertEquals(0.5, set.getComponents().get(1).getPosition(), 0);
		Assert.assertEquals("Analyzer position: 0.500 m", ((JLabel) field(bam, "position")).getText());
		Assert.assertEquals("w = " + Formatter.defaultFormat(mw.getBeam().getWaistSizeAt(0.5, "y") * 1e6)
				+ " \u03BCm", ((JLabel) field(bam, "w0tran")).getText());
		// Both values fit the lens (f = 0.2 m) followed by 0.4 m of free space: A = 1 − 0.4/0.2 =
		// −1 and B = 0.4.
		Assert.assertEquals("A = -1.000", ((JLabel) field(bam, "aSag")).getText());
		Assert.assertEquals("B = 0.400", ((JLabel) field(bam, "bSag")).getText());
		// the dialog fits the real values: its buttons are whole
		JButton edit = (JButton) field(bam, "edit");
		// The right edge of the edit button must lie inside the content pane once the labels hold
		// real values.
		Assert.assertTrue(edit.getX() + edit.getWidth() <= ((JDialog) bam).getContentPane().getWidth());

		click(bam, "delete");
		// Delete removes only the analyzer, leaving the lens as the sole component.
		Assert.assertEquals(Arrays.asList(lens), set.getComponents());
	}

	@Test
	public void testCavityRule() throws Exception {
		CavitySet cs = new CavitySet();
		Substrate mono = mirror(0.1, 3), left = mirror(0.2, 1), right = mirror(0.3, 2);

		// The mirror flagged 3 serves as both ends even though it is listed between the others.
		Cavity c = CavityInformation.makeCavity("c", new ArrayList<Component>(Arrays.asList(left, mono, right)), cs);
		Assert.assertSame(mono, c.getEndMirror("left"));
		Assert.assertSame(mono, c.getEndMirror("right"));
		Assert.assertEquals("left", c.getLeftFace());

		// With two separate mirrors the reported faces are the ones turned toward each other.
		c = CavityInformation.makeCavity("c", new ArrayList<Component>(Arrays.asList(left, right)), cs);
		Assert.assertSame(left, c.getEndMirror("left"));
		Assert.assertSame(right, c.getEndMirror("right"));
		Assert.assertEquals("right", c.getLeftFace());
		Assert.assertEquals("left", c.getRightFace());

		// A list whose second mirror carries flag 0 has no right end mirror, so no cavity is made.
		Assert.assertNull(CavityInformation.makeCavity("c", new ArrayList<Component>(Arrays.asList(left, mirror(0.4, 0))), cs));
	}

	@Test
	public void testCavities() throws Exception {
		ComponentSet set = mw.getOpticalComponents();
		CavitySet cs = mw.getCSdisp();
		Substrate left = mirror(0.2, 0), right = mirror(0.3, 0);
		edt(() -> {
			set.addComponent(left);
			set.addComponent(right);
		});

		click(mw, "cavities");
		Window ci = find(CavityInformation.class);
		click(ci, "add");
		// Adding before any mirror is marked shows a message instead of creating a cavity.
		Assert.assertTrue(answer(null).startsWith("No marked end mirrors"));

		// Component > Convert to > Left / Right endmirror
		set.setCurrent(left);
		// The menu actions act on the set's current component, so it is set before each click.
		click(mw, "left_em");
		set.setCurrent(right);
		click(mw, "right_em");
		click(ci, "add");
		Assert.assertEquals(1, cs.getCavities().size());
		Cavity cav = cs.getCavities().get(0);
		Assert.assertSame(right, cav.getEndMirror("right"));
		// The detail pane shows exactly the cavity set's info text for the new cavity.
		Assert.assertEquals(cs.getInfo(cav), ((JTextComponent) field(ci, "detail")).getText());

		// Toggling groups the cavity, which gives its substrates a positive group ID.
		click(ci, "toggle");
		Assert.assertTrue(cav.isGrouped());
		Assert.assertTrue(left.getGroupID() > 0);

		// Component > Edit on the left end mirror keeps it the cavity's end mirror.
		set.setCurrent(left);
		// Editing replaces the substrate with a new object; the cavity must point to the
		// replacement, which keeps flag 1 and is in the set.
		click(mw, "edit");
		click(find(gui.SubstrateEditor.class), "ok");
		Substrate edited = cav.getEndMirror("left");
		Assert.assertNotSame(left, edited);
		Assert.assertEquals(1, edited.getMirror());
		Assert.assertTrue(set.contains(edited));

		// Deleting the cavity clears the end-mirror flag of its mirror back to 0.
		click(ci, "delete");
		Assert.assertTrue(cs.getCavities().isEmpty());
		Assert.assertEquals(0, edited.getMirror());
	}

	@Test
	public void testCalculatorLines() {
		ArrayList<String> eqns = new ArrayList<String>(Arrays.asList("sq($1)=$1*$1", "2*(3+4)", "sq(3)+1", "1+abc"));
		// A definition line comes back unchanged, an expression gets " = value", and an unknown
		// name gives "error"; sq(3)+1 = 9 + 1 = 10.
		Assert.assertEquals("sq($1)=$1*$1", Calculator.evaluate(eqns.get(0), eqns));
		Assert.assertEquals("2*(3+4) = 14.0", Calculator.evaluate(eqns.get(1), eqns));
		Assert.assertEquals("sq(3)+1 = 10.0", Calculator.evaluate(eqns.get(2), eqns));
		Assert.assertEquals("1+abc = error", Calculator.evaluate(eqns.get(3), eqns));
	}

	@Test
	public void testCalculator() throws Exception {
		// The dialog works on this list itself, so deletions and additions show up here.
		ArrayList<String> eqns = mw.getSettings().eqns;
		eqns.clear();
		eqns.addAll(Arrays.asList("sq($1)=$1*$1", "1+abc"));
		click(mw, "calculator");
		Window calc = find(Calculator.class);
		JList<?> list = (JList<?>) field(calc, "list");
		// Row 0 is the definition line, so the failing expression sits in row 1.
		Assert.assertEquals("1+abc = error", list.getModel().getElementAt(1));

		edt(() -> list.setSelectedIndex(1));
		click(calc, "delete");
		Assert.assertEquals(Arrays.asList("sq($1)=$1*$1"), eqns);

		click(calc, "add");
		Window ee = find(gui.EquationEditor.class);
		type(ee, "eqn", "sq(4)/2");
		click(ee, "ok");
		// sq(4)/2 = 16/2 = 8, shown in row 1 because "1+abc" was deleted before.
		Assert.assertEquals("sq(4)/2 = 8.0", list.getModel().getElementAt(1));
	}

	@Test
	public void testModeMatchGridFromRange() throws Exception {
		Settings sets = mw.getSettings();
		// The stored range 0 to 0.5 would give 5 steps of 0.1; the typed range 0 to 1 must win and
		// give 10.
		sets.shiftingRange_start = 0;
		sets.shiftingRange_end = 0.5;
		sets.lens_overlap = true;
		click(mw, "modematching");
		Window mm = find(gui.ModeMatchDialog.class);
		// the stored filter rules survive the opening of the dialog
		Assert.assertTrue(((JCheckBox) field(mm, "rule4")).isSelected());
		Assert.assertTrue(sets.lens_overlap);
		type(mm, "zMin", "0");
		type(mm, "zMax", "1");
		type(mm, "dz", "0.1");
		click(mm, "start");
		waitFor(() -> sets.getGridSize() == 10);
	}

	@Test
	public void testAddThinLens() throws Exception {
		ComponentSet set = mw.getOpticalComponents();
		// The waist before the change, to prove afterwards that the beam was recalculated.
		double w = mw.getBeam().getLast().getWaistSize("x");
		click(mw, "add_substrate");
		Window se = find(SubstrateEditor.class);
		click(se, "advanced");
		pick(se, "focalLength", "0.2");
		type(se, "position", "x");
		click(se, "ok");
		// Text in the position field rejects the whole form with this exact message and keeps the
		// editor open.
		Assert.assertEquals("Every field has to be a number.", answer(null));
		type(se, "position", "0.3");
		click(se, "ok");
		Lens l = (Lens) set.getCurrent();
		Assert.assertEquals(Arrays.asList(l), set.getComponents());
		// A thin lens picked by focal length becomes a plain Lens, not a Substrate.
		Assert.assertFalse(l instanceof Substrate);
		Assert.assertEquals(0.2, l.getFocalLength("y"), 0);
		Assert.assertEquals(0.3, l.getPosition(), 0);
		Assert.assertNotEquals(w, mw.getBeam().getLast().getWaistSize("x"), 1e-9);
	}

	@Test
	public void testAddThickSubstrate() throws Exception {
		Settings sets = mw.getSettings();
		ComponentSet set = mw.getOpticalComponents();
		// A temporary material and a predefined substrate with different x and y radii; finally
		// removes both so other tests don't see them.
		Material glass = new Material("Dlg glass", new double[] { 1.04, 0.23, 1.01 }, new double[] { 6e-15, 2e-14, 1e-10 });
		Substrate pre = new Substrate(0, 1.45, 0.006, 0.1, -0.1, 0.0254);
		pre.setLeftRoc(0.2, "y");
		pre.setRightRoc(-0.2, "y");
		pre.setName("Dlg predef");
		sets.materials.add(glass);
		sets.defaultLenses.addComponent(pre);
		double w = mw.getBeam().getLast().getWaistSize("y");
		try {
			click(mw, "add_substrate");
			Window se = find(SubstrateEditor.class);
			pick(se, "predefSub", "Dlg predef");
			// The predefined radii differ between x (0.1) and y (0.2), so the symmetric box must
			// stay clear.
			Assert.assertFalse(((JCheckBox) field(se, "symmetric")).isSelected());
			pick(se, "material", "Dlg glass");
			// With a material chosen, the index comes from the material at the beam's wavelength,
			// so the typed index field is disabled.
			Assert.assertFalse(((JComponent) field(se, "idxOfRefraction")).isEnabled());
			type(se, "position", "0.3");
			click(se, "ok");
			Substrate s = (Substrate) set.getCurrent();
			Assert.assertSame(glass, s.getMaterial());
			Assert.assertEquals(glass.getIndexOfRefraction(mw.getBeam().getWaveLength()), s.getIndexOfRefraction(), 1e-12);
			Assert.assertEquals(0.3, s.getPosition(), 0);
			Assert.assertEquals(0.1, s.getLeftRoc("x"), 1e-12);
			Assert.assertEquals(0.2, s.getLeftRoc("y"), 1e-12);
			Assert.assertEquals(-0.2, s.getRightRoc("y"), 1e-12);
			Assert.assertNotEquals(w, mw.getBeam().getLast().getWaistSize("y"), 1e-9);

			// Component > Edit, made symmetric: the x radii hold for y too.
			click(mw, "edit");
			Window se2 = find(SubstrateEditor.class);
			// a cleared material hands the index back, also after a toggle
			pick(se2, "material", "");
			// Toggling symmetric after clearing the material must leave the index field enabled.
			click(se2, "symmetric");
			Assert.assertTrue(((JComponent) field(se2, "idxOfRefraction")).isEnabled());
			pick(se2, "material", "Dlg glass");
			click(se2, "ok");
			s = (Substrate) set.getCurrent();
			Assert.assertEquals(Arrays.asList(s), set.getComponents());
			// Symmetric copies the x radii to y, so the left y radius becomes 0.1.
			Assert.assertEquals(0.1, s.getLeftRoc("y"), 1e-12);
			Assert.assertSame(glass, s.getMaterial());
		} finally {
			sets.materials.remove(glass);
			sets.defaultLenses.removeComponent(pre);
		}
	}

	@Test
	public void testTextLabel() throws Exception {
		ComponentSet set = mw.getOpticalComponents();
		click(mw, "add_text_label");
		Window te = find(gui.TextLabelEditor.class);
		type(te, "label", "Hello");
		type(te, "position", "0.2");
		click(te, "ok");
		TextLabel t = (TextLabel) set.getCurrent();
		Assert.assertEquals("Hello", t.getLabel());
		Assert.assertEquals(0.2, t.getPosition(), 0);

		click(mw, "edit");
		Window te2 = find(gui.TextLabelEditor.class);
		Assert.assertEquals("Hello", ((JTextComponent) field(te2, "label")).getText());
		type(te2, "label", "World");
		click(te2, "ok");
		// Editing replaces the label in place, so the set still holds one component.
		Assert.assertEquals(1, set.getComponents().size());
		Assert.assertEquals("World", ((TextLabel) set.getCurrent()).getLabel());
	}

	/** Opens the modematching assistant for a 370 µm beam, 20 µm near 0.79 m, two ±100 mm lenses, and starts the search. */
	private static ModeMatchDialog startModeMatch(String dz) throws Exception {
		// A ±100 mm lens pair replaces the fitting lenses; the four filter flags are cleared so
		// every solution is listed at first.
		Settings sets = mw.getSettings();
		sets.fittingLenses.setComponents(new ArrayList<Component>(Arrays.asList(new Lens(0, 0.1, 0.025), new Lens(0, -0.1, 0.025))));
		sets.right_focus = sets.single_lens_use = sets.nearby_solution = sets.lens_overlap = false;
		edt(() -> {
			try {
				// setInitialBeam throws a checked exception, which is wrapped because the
				// event-thread task cannot throw it.
				mw.getBeam().setInitialBeam(new PartialBeam(300e-6, 0, mw.getBeam().getWaveLength()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		click(mw, "modematching");
		ModeMatchDialog mm = find(ModeMatchDialog.class);
		// Clicked only when clear, so the box always ends up checked.
		if (!((JCheckBox) field(mm, "symmetric")).isSelected())
			click(mm, "symmetric");
		String[] f = { "w0ini", "z0ini", "w0tgt", "z0tgtmin", "z0tgtmax", "zMin", "zMax", "overlap", "dz" };
		// Waists in µm and an overlap of 95; dz sets the grid step, with 0.02 for a quick search
		// and 0.0001 for one slow enough to cancel.
		String[] v = { "370", "0", "20", "0.79", "0.8", "0", "1", "95", dz };
		for (int i = 0; i < f.length; i++)
			type(mm, f[i], v[i]);
		JSpinner nl = (JSpinner) field(mm, "nlenses");
		edt(() -> nl.setValue(2));
		click(mm, "start");
		return mm;
	}

	/** Whether the solution s, shown with the others, keeps filter rule r. */
	private static boolean keeps(int r, ModematchingSolution s, List<ModematchingSolution> shown) throws Exception {
		// Rule 1 wants the waist behind the second lens, rule 2 unequal focal lengths and rule 4 a
		// positive gap between the lenses. Any other r, here 3, wants no other shown solution with
		// the same focal lengths and every lens within 0.05 m, the step typed into dz1.
		ArrayList<Lens> l = s.components.getLenses();
		if (r == 1)
			return s.beam.getWaistPosition("x") > l.get(1).getPosition();
		if (r == 2)
			return l.get(0).getFocalLength("x") != l.get(1).getFocalLength("x");
		if (r == 4)
			return s.components.getSpaceBetween(l.get(0), l.get(1)) > 0;
		for (ModematchingSolution o : shown) {
			// Starts false for s itself so that a solution never counts as its own neighbour.
			boolean near = o != s;
			for (int i = 0; i < l.size(); i++) {
				Lens m = o.components.getLenses().get(i);
				near &= m.getFocalLength("x") == l.get(i).getFocalLength("x")
						&& Math.abs(m.getPosition() - l.get(i).getPosition()) <= 0.05;
			}
			if (near)
				return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void testModeMatchSearch() throws Exception {
		ModeMatchDialog mm = startModeMatch("0.02");
		waitFor(() -> rows(mm, "list").toString().startsWith("[Nr. 1 "));
		Vector<ModematchingSolution> all = (Vector<ModematchingSolution>) field(mm, "all_solutions");

		type(mm, "dz1", "0.05");
		for (int r = 1; r <= 4; r++) {
			click(mm, "rule" + r);
			Vector<ModematchingSolution> shown = (Vector<ModematchingSolution>) field(mm, "valid_solutions");
			// Each rule alone must drop at least one solution; an empty result still takes one
			// list row.
			Assert.assertTrue("rule" + r + ": " + shown.size() + " of " + all.size(), shown.size() < all.size());
			Assert.assertEquals(Math.max(1, shown.size()), rows(mm, "list").size());
			for (ModematchingSolution s : shown)
				Assert.assertTrue("rule" + r + ": " + s, keeps(r, s, shown));
			// The second click turns the rule off again, so the rules are tested one at a time and
			// all solutions return.
			click(mm, "rule" + r);
		}
		Assert.assertEquals(all.size(), rows(mm, "list").size());

		JList<?> list = (JList<?>) field(mm, "list");
		// Selecting a row applies that solution to the table, and with the symmetric setting the y
		// waist is the typed 370 µm.
		edt(() -> list.setSelectedIndex(1));
		Assert.assertTrue(all.get(1).components.comparableTo(mw.getOpticalComponents()));
		Assert.assertEquals(370e-6, mw.getBeam().getInitialBeam().getWaistSize("y"), 1e-12);
	}

	@Test
	public void testModeMatchCancel() throws Exception {
		// The tiny step keeps the search running long enough to find and cancel its modal progress
		// dialog, titled "Fitting ...".
		ModeMatchDialog mm = startModeMatch("0.0001");
		JDialog[] dia = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JamMtDialog && w.isShowing() && "Fitting ...".equals(((JDialog) w).getTitle()))
					dia[0] = (JDialog) w;
			return dia[0] != null;
		});
		Assert.assertTrue(dia[0].isModal());
		SwingWorker<?, ?> fit = (SwingWorker<?, ?>) field(mm, "fit");
		// After a short wait the worker must still be running, so the cancel below really
		// interrupts it.
		Thread.sleep(200);
		Assert.assertFalse(fit.isDone());
		// The cancel button is the component in the south of the progress dialog's border layout.
		AbstractButton cancel = (AbstractButton) ((BorderLayout) dia[0].getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		edt(() -> cancel.doClick());
		waitFor(() -> fit.isDone());
		Assert.assertFalse(dia[0].isShowing());
		Assert.assertTrue(mm.isShowing());
	}

	@Test
	public void testThermalLens() throws Exception {
		ComponentSet set = mw.getOpticalComponents();
		Lens own = new Lens(0.5, 0.2, 0.025);
		edt(() -> set.addComponent(own));
		click(mw, "thermal_lens");
		Window te = find(gui.ThermalLensEstimator.class);
		type(te, "nlenses", "4");
		click(te, "ok");
		// Four estimated lenses join the existing one, giving five.
		Assert.assertEquals(5, set.getLenses().size());
		double f = set.getLenses().get(0).getFocalLength("x");

		type(te, "power", "2");
		click(te, "ok");
		// Twice the power halves the focal length; the earlier estimated lenses are replaced
		// rather than added to, and the own lens stays.
		Assert.assertEquals(5, set.getLenses().size());
		Assert.assertTrue(set.contains(own));
		Assert.assertEquals(f / 2, set.getLenses().get(0).getFocalLength("x"), f * 1e-6);
	}

	@Test
	public void testComponentOverview() throws Exception {
		ComponentSet set = mw.getOpticalComponents();
		Lens a = new Lens(0.1, 0.2, 0.025);
		Substrate b = mirror(0.3, 0);
		edt(() -> {
			set.addComponent(a);
			set.addComponent(b);
			set.addComponent(new TextLabel("t", "t", 0.2, 0));
		});
		click(mw, "component_overview");
		Window sm = find(gui.SubstrateManager.class);
		// The text label is not listed, leaving two rows; the lens row shows f = 200 for 0.2 m.
		Assert.assertEquals(2, rows(sm, "list").size());
		Assert.assertTrue(rows(sm, "list").get(0).toString().startsWith(a.getName() + " @ z = 0.1, f = 200"));

		JList<?> list = (JList<?>) field(sm, "list");
		edt(() -> list.setSelectedIndex(1));
		click(sm, "edit");
		Window se = find(SubstrateEditor.class);
		type(se, "position", "0.4");
		click(se, "ok");
		// Editing from the overview replaces the substrate, and the list row shows the new
		// position.
		Assert.assertFalse(set.contains(b));
		Assert.assertEquals(0.4, set.getLenses().get(1).getPosition(), 0);
		Assert.assertTrue(rows(sm, "list").get(1).toString().contains("z = 0.4"));

		edt(() -> list.setSelectedIndex(0));
		click(sm, "delete");
		Assert.assertFalse(set.contains(a));
		Assert.assertEquals(1, rows(sm, "list").size());
	}

	@Test
	public void testDatabaseWriteAndReload() throws Exception {
		Settings sets = mw.getSettings();
		// Deleted first so that files left by an earlier run don't affect the checks.
		File db = new File(Settings.DB_FOLDER, "dlg_db.jamDB"), out = new File(Settings.DB_FOLDER.getParentFile(), "dlg_export.jamDB");
		db.delete();
		out.delete();
		click(mw, "import_db");
		Window dm = find(gui.DatabaseManager.class);
		click(dm, "new_db");
		answer("dlg_db");
		click(dm, "edit_db");
		Window de = find(gui.DatabaseEditor.class);
		click(de, "add");
		Window me = find(gui.MaterialEditor.class);
		type(me, "name", "Dlg dbglass");
		type(me, "b1", "1.2");
		click(me, "ok");
		JTabbedPane tabs = (JTabbedPane) field(de, "tabbedPane");
		// Tab 1 holds the database's substrates.
		edt(() -> tabs.setSelectedIndex(1));
		click(de, "add");
		Window se = find(SubstrateEditor.class);
		type(se, "name", "Dlg dbsub");
		pick(se, "material", "Dlg dbglass");
		click(se, "ok");
		click(de, "ok");
		click(dm, "export_db");
		choose(out.getAbsolutePath());
		waitFor(() -> out.exists());
		// OK writes the database file and loads its material and substrate into the settings.
		click(dm, "ok");
		Assert.assertTrue(db.exists());
		Assert.assertTrue(sets.materials.stream().anyMatch(m -> m.getName().equals("Dlg dbglass")));
		Substrate sub = (Substrate) sets.defaultLenses.getLenses().stream().filter(l -> l.getName().equals("Dlg dbsub")).findFirst().get();
		Assert.assertEquals("Dlg dbglass", sub.getMaterial().getName());

		// Delete removes the file; the exported copy comes back through Import and is disabled.
		click(mw, "import_db");
		Window dm2 = find(gui.DatabaseManager.class);
		JList<?> list = (JList<?>) field(dm2, "db_list");
		edt(() -> list.setSelectedValue("dlg_db", false));
		click(dm2, "delete_db");
		// Delete removes the database file and its list row.
		Assert.assertFalse(db.exists());
		Assert.assertFalse(rows(dm2, "db_list").contains("dlg_db"));
		click(dm2, "import_db");
		choose(out.getAbsolutePath());
		waitFor(() -> rows(dm2, "db_list").contains("dlg_db"));
		click(dm2, "edit_db");
		Window de2 = find(gui.DatabaseEditor.class);
		// The imported copy is disabled, so after OK its file exists but its contents are absent
		// from the settings.
		click(de2, "disable_db");
		click(de2, "ok");
		Assert.assertTrue(rows(dm2, "db_list").contains("dlg_db (disabled)"));
		click(dm2, "ok");
		Assert.assertTrue(db.exists());
		Assert.assertFalse(sets.materials.stream().anyMatch(m -> m.getName().equals("Dlg dbglass")));
		Assert.assertFalse(sets.defaultLenses.getLenses().stream().anyMatch(l -> l.getName().equals("Dlg dbsub")));
		db.delete();
		out.delete();
	}
	@Test
	public void testEditorsKeepTheirOwnSet() throws Exception {
		Lens onTable = new Lens(0.1, 0.1, 0.025);
		ComponentSet set = mw.getOpticalComponents();
		edt(() -> set.addComponent(onTable));
		set.setCurrent(onTable);
		click(mw, "modematching");
		// The mode-matching dialog edits its own set; adding through it must leave the main
		// table's current component unchanged.
		click(find(ModeMatchDialog.class), "edit");
		click(find(gui.SubstrateManager.class), "add");
		click(find(SubstrateEditor.class), "ok");
		Assert.assertSame(onTable, set.getCurrent());

		// a cancelled substrate editor adds nothing to a database
		click(mw, "import_db");
		click(find(gui.DatabaseManager.class), "new_db");
		answer("dlg_cancel");
		click(find(gui.DatabaseManager.class), "edit_db");
		Window de = find(gui.DatabaseEditor.class);
		JTabbedPane tabs = (JTabbedPane) field(de, "tabbedPane");
		edt(() -> tabs.setSelectedIndex(1));
		click(de, "add");
		Window se = find(SubstrateEditor.class);
		// Hiding the substrate editor cancels it, so the database's substrate list stays empty.
		edt(() -> se.setVisible(false));
		Assert.assertTrue(rows(de, "substrate_list").isEmpty());
	}
}
