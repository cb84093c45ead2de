package tests;

import components.BeamAnalyzer;
import components.Cavity;
import components.Component;
import components.Lens;
import components.Material;
import components.Substrate;

import gui.Calculator;
import gui.CavityInformation;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.Assert;
import org.junit.Test;

import utils.CavitySet;
import utils.ComponentSet;
import utils.Formatter;
import utils.Settings;

/**
 * The dialogs driven through the main window: menu items and buttons are clicked on the event
 * thread, fields filled, message boxes answered.
 */
public class Dialogs_Test extends SwingTest {

	private static Substrate mirror(double z, int flag) throws Exception {
		Substrate s = new Substrate(z, 1.5, 0.005, 0.1, -0.1, 0.025);
		s.setMirror(flag);
		return s;
	}

	@Test
	public void testNewMaterial() throws Exception {
		Settings sets = mw.getSettings();
		int n = sets.materials.size();
		click(mw, "add_material");
		Window me = find(gui.MaterialEditor.class);

		String[] f = { "name", "b1", "b2", "b3", "c1", "c2", "c3" };
		String[] v = { "BK7", "1.04", "x", "1.01", "6.0e-15", "2.0e-14", "1.0e-10" };
		for (int i = 0; i < f.length; i++)
			type(me, f[i], v[i]);
		click(me, "ok");
		answer(null);
		Assert.assertTrue(me.isShowing());

		type(me, "b2", "0.23");
		click(me, "ok");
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
		String[] v = { "300", "0.1", "200", "0.2", "0" };
		for (int i = 0; i < f.length; i++)
			type(be, f[i], v[i]);
		click(be, "ok");
		Assert.assertTrue(answer(null).contains("wavelength"));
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
		Assert.assertTrue(set.getComponents().get(0) instanceof BeamAnalyzer);

		click(bam, "edit");
		answer("0.5");
		Assert.assertEquals(0.5, set.getComponents().get(1).getPosition(), 0);
		Assert.assertEquals("Analyzer position: 0.500 m", ((JLabel) field(bam, "position")).getText());
		Assert.assertEquals("w = " + Formatter.defaultFormat(mw.getBeam().getWaistSizeAt(0.5, "y") * 1e6)
				+ " \u03BCm", ((JLabel) field(bam, "w0tran")).getText());
		Assert.assertEquals("A = -1.000", ((JLabel) field(bam, "aSag")).getText());
		Assert.assertEquals("B = 0.400", ((JLabel) field(bam, "bSag")).getText());

		click(bam, "delete");
		Assert.assertEquals(Arrays.asList(lens), set.getComponents());
	}

	@Test
	public void testCavityRule() throws Exception {
		CavitySet cs = new CavitySet();
		Substrate mono = mirror(0.1, 3), left = mirror(0.2, 1), right = mirror(0.3, 2);

		Cavity c = CavityInformation.makeCavity("c", new ArrayList<Component>(Arrays.asList(left, mono, right)), cs);
		Assert.assertSame(mono, c.getEndMirror("left"));
		Assert.assertSame(mono, c.getEndMirror("right"));
		Assert.assertEquals("left", c.getLeftFace());

		c = CavityInformation.makeCavity("c", new ArrayList<Component>(Arrays.asList(left, right)), cs);
		Assert.assertSame(left, c.getEndMirror("left"));
		Assert.assertSame(right, c.getEndMirror("right"));
		Assert.assertEquals("right", c.getLeftFace());
		Assert.assertEquals("left", c.getRightFace());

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
		Assert.assertTrue(answer(null).startsWith("No marked end mirrors"));

		// Component > Convert to > Left / Right endmirror
		set.setCurrent(left);
		click(mw, "left_em");
		set.setCurrent(right);
		click(mw, "right_em");
		click(ci, "add");
		Assert.assertEquals(1, cs.getCavities().size());
		Cavity cav = cs.getCavities().get(0);
		Assert.assertSame(right, cav.getEndMirror("right"));
		Assert.assertEquals(cs.getInfo(cav), ((JTextComponent) field(ci, "detail")).getText());

		click(ci, "toggle");
		Assert.assertTrue(cav.isGrouped());
		Assert.assertTrue(left.getGroupID() > 0);

		// Component > Edit on the left end mirror keeps it the cavity's end mirror.
		set.setCurrent(left);
		click(mw, "edit");
		click(find(gui.SubstrateEditor.class), "ok");
		Substrate edited = cav.getEndMirror("left");
		Assert.assertNotSame(left, edited);
		Assert.assertEquals(1, edited.getMirror());
		Assert.assertTrue(set.contains(edited));

		click(ci, "delete");
		Assert.assertTrue(cs.getCavities().isEmpty());
		Assert.assertEquals(0, edited.getMirror());
	}

	@Test
	public void testCalculatorLines() {
		ArrayList<String> eqns = new ArrayList<String>(Arrays.asList("sq($1)=$1*$1", "2*(3+4)", "sq(3)+1", "1+abc"));
		Assert.assertEquals("sq($1)=$1*$1", Calculator.evaluate(eqns.get(0), eqns));
		Assert.assertEquals("2*(3+4) = 14.0", Calculator.evaluate(eqns.get(1), eqns));
		Assert.assertEquals("sq(3)+1 = 10.0", Calculator.evaluate(eqns.get(2), eqns));
		Assert.assertEquals("1+abc = error", Calculator.evaluate(eqns.get(3), eqns));
	}

	@Test
	public void testCalculator() throws Exception {
		ArrayList<String> eqns = mw.getSettings().eqns;
		eqns.clear();
		eqns.addAll(Arrays.asList("sq($1)=$1*$1", "1+abc"));
		click(mw, "calculator");
		Window calc = find(Calculator.class);
		JList<?> list = (JList<?>) field(calc, "list");
		Assert.assertEquals("1+abc = error", list.getModel().getElementAt(1));

		edt(() -> list.setSelectedIndex(1));
		click(calc, "delete");
		Assert.assertEquals(Arrays.asList("sq($1)=$1*$1"), eqns);

		click(calc, "add");
		Window ee = find(gui.EquationEditor.class);
		type(ee, "eqn", "sq(4)/2");
		click(ee, "ok");
		Assert.assertEquals("sq(4)/2 = 8.0", list.getModel().getElementAt(1));
	}

	@Test
	public void testModeMatchGridFromRange() throws Exception {
		Settings sets = mw.getSettings();
		sets.shiftingRange_start = 0;
		sets.shiftingRange_end = 0.5;
		click(mw, "modematching");
		Window mm = find(gui.ModeMatchDialog.class);
		type(mm, "zMin", "0");
		type(mm, "zMax", "1");
		type(mm, "dz", "0.1");
		click(mm, "start");
		waitFor(() -> sets.getGridSize() == 10);
	}
}
