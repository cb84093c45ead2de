/*
 * Drives one shared MainWindow through its menus, file choosers, message boxes and key handler,
 * using the SwingTest helpers to click fields by name, answer dialogs and read private fields by
 * reflection. Each test adds components to the window's ComponentSet on the event thread, then
 * checks the model (positions, group ids, mirror state), the status bar text or the plot. lens
 * inserts a lens, key feeds a key press straight to the window's KeyEventHandler without needing
 * focus, and zPer100Pixels reads the current z scale so that moves made in pixels can be checked
 * as lengths.
 */
package tests;

import components.BeamAnalyzer;
import components.Lens;
import components.Substrate;

import gui.LogDialog;
import gui.MainWindow;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.RepaintManager;
import javax.swing.text.AbstractDocument;

import net.sourceforge.helpgui.gui.MainFrame;

import org.junit.Assert;
import org.junit.Test;

import utils.ComponentSet;
import utils.DrawingArea;
import utils.KeyEventHandler;
import utils.Settings;

/** The File, View, Component and Help menus, driven through the main window. */
public class MainWindow_Test extends SwingTest {

	private static File temp(String suffix) throws Exception {
		File f = File.createTempFile("jammt", suffix);
		f.deleteOnExit();
		return f;
	}

	/**
	 * The lens is added on the event thread, like every change to the window's model here, and
	 * returned so the test can move or group it.
	 */
	private static Lens lens(double z) throws Exception {
		Lens l = new Lens(z, 0.1, 0.025);
		ComponentSet set = mw.getOpticalComponents();
		edt(() -> set.addComponent(l));
		return l;
	}

	private static void key(int code, int modifiers) throws Exception {
		KeyEventHandler keh = (KeyEventHandler) field(mw, "keh");
		JLabel src = new JLabel();
		// The event comes from a throwaway label and is handed to keyPressed directly, so only its
		// key code and modifiers reach the handler.
		edt(() -> keh.keyPressed(new KeyEvent(src, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Table length of 100 pixels along z. */
	private static double zPer100Pixels() {
		DrawingArea da = mw.getDrawingArea();
		// getScreenCoordinates maps pixels to plot values, so the difference between pixel columns
		// 100 and 200 is a z length; the y pixel is irrelevant since only x is read.
		return da.getScreenCoordinates(200, 0).getX() - da.getScreenCoordinates(100, 0).getX();
	}

	@Test
	public void testStartShowsTheBeam() throws Exception {
		lens(0.3);
		String status = ((JLabel) field(mw, "sb")).getText();
		// The status bar gives the initial waist and the waist of the last beam segment, converted
		// from metres to micrometres and formatted with the program's default format.
		Assert.assertTrue(status, status.contains("Initial beam: w0 = 370.000 \u03BCm"));
		Assert.assertTrue(status, status.contains("Resulting beam: w0 = " + utils.Formatter.defaultFormat(
				mw.getBeam().getLast().getWaistSize("x") * 1e6)));
		JLayeredPane jlp = (JLayeredPane) field(mw, "jlp");
		Assert.assertTrue(Arrays.asList(jlp.getComponents()).contains(mw.getDrawingArea()));
	}

	@Test
	public void testSaveOpenAndReset() throws Exception {
		File f = temp(".jam");
		// Group id 2 is set before saving so the reopened file can be checked for it.
		lens(0.2).setGroupID(2);
		click(mw, "saveAs");
		choose(f.getAbsolutePath());
		Assert.assertTrue(f.length() > 0);

		// Reset is run with the window shown so that the status bar really gets laid out; hiding
		// it again in finally leaves later tests working on a hidden window.
		edt(() -> mw.setVisible(true));
		try {
			click(mw, "reset");
			// the new status bar is laid out at once
			waitFor(() -> ((JLabel) field(mw, "sb")).getWidth() > 0);
		} finally {
			edt(() -> mw.setVisible(false));
		}
		Assert.assertTrue(mw.getOpticalComponents().getComponents().isEmpty());

		click(mw, "open");
		choose(f.getAbsolutePath());
		List<Lens> lenses = mw.getOpticalComponents().getLenses();
		Assert.assertEquals(1, lenses.size());
		Assert.assertEquals(2, lenses.get(0).getGroupID());
		// the key handler, the plot and the status bar follow the opened table
		mw.getOpticalComponents().setCurrent(lenses.get(0));
		// A right arrow that moves the reopened lens shows the key handler works on the opened
		// table, not the one before reset.
		key(KeyEvent.VK_RIGHT, 0);
		Assert.assertTrue(lenses.get(0).getPosition() > 0.2);
		String status = ((JLabel) field(mw, "sb")).getText();
		Assert.assertTrue(status, status.contains(utils.Formatter.defaultFormat(
				mw.getBeam().getLast().getWaistSize("x") * 1e6)));
	}

	@Test
	public void testFailedOpenKeepsTheTable() throws Exception {
		File f = temp(".jam"), bad = temp(".jam");
		// A truncated XML file, so opening it must fail.
		Files.write(bad.toPath(), Arrays.asList("<jammt><beam"));
		Lens l = lens(0.2);
		click(mw, "saveAs");
		choose(f.getAbsolutePath());
		// the log and its handlers outlive a garbage collection
		System.gc();
		click(mw, "open");
		choose(bad.getAbsolutePath());
		// The failure is caught by the SwingTest collector as one SEVERE record; clearing it lets
		// the empty check in tearDown pass.
		Assert.assertEquals(1, severe.size());
		severe.clear();
		// After the failed open the table still holds the same lens and the window keeps the last
		// saved file name.
		Assert.assertEquals(Arrays.asList(l), mw.getOpticalComponents().getComponents());
		Assert.assertEquals(f.getAbsolutePath(), field(mw, "fileName"));
	}

	@Test
	public void testImportExportAndClearPlot() throws Exception {
		File data = temp(".txt");
		// A header line, then pairs of z and waist values.
		Files.write(data.toPath(), Arrays.asList("# z w", "0.1 0.0004", "0.2 0.0005"));
		click(mw, "import_data");
		choose(data.getAbsolutePath());
		DrawingArea da = mw.getDrawingArea();
		Assert.assertEquals(Arrays.asList(0.1, 0.2), field(da, "impZ"));
		Assert.assertEquals(Arrays.asList(0.0004, 0.0005), field(da, "impW"));

		File out = temp(".txt");
		click(mw, "export");
		choose(out.getAbsolutePath());
		List<String> lines = Files.readAllLines(out.toPath());
		// One header line plus one line per sample.
		Assert.assertEquals(mw.getSettings().getResolution() + 1, lines.size());

		click(mw, "clear_plot");
		// Clear plot empties the imported points.
		Assert.assertTrue(((Vector<?>) field(da, "impZ")).isEmpty());
	}

	@Test
	public void testStartUpFile() throws Exception {
		lens(0.25);
		click(mw, "settings");
		// OK in the start-up dialog writes Settings.CONFIG_FILE.
		click(find(gui.SaveStartUpFile.class), "ok");
		Assert.assertTrue(Settings.CONFIG_FILE.exists());
		MainWindow old = mw;
		try {
			// A new window reads the config file; quietLog removes its log dialog, and the new
			// window stays the shared mw for the tests that follow while the old one is disposed.
			edt(() -> mw = new MainWindow());
			quietLog();
			Assert.assertEquals(0.25, mw.getOpticalComponents().getLenses().get(0).getPosition(), 0);
		} finally {
			// Deleting the config keeps later windows from starting with this lens.
			Settings.CONFIG_FILE.delete();
			edt(() -> old.dispose());
		}
	}

	@Test
	public void testArrowKeysMoveAndRotate() throws Exception {
		Lens a = lens(0.2), b = lens(0.4);
		Substrate s = new Substrate(0.6, 1.5, 0.01, -0.1, 0.1, 0.025);
		edt(() -> mw.getOpticalComponents().addComponent(s));
		a.setGroupID(1);
		b.setGroupID(1);
		mw.getOpticalComponents().setCurrent(a);
		// px is the z length of one pixel at the current scale.
		double px = zPer100Pixels() / 100;

		// A plain right arrow moves the current lens by one pixel, and its group partner b moves
		// with it.
		key(KeyEvent.VK_RIGHT, 0);
		Assert.assertEquals(0.2 + px, a.getPosition(), 1e-9);
		Assert.assertEquals(0.4 + px, b.getPosition(), 1e-9);
		// The scale is read again, since the move can change the plotted range.
		double px2 = zPer100Pixels() / 100;
		// Ctrl with left moves the group ten pixels back, so b ends at 0.4 + px - 10 * px2.
		key(KeyEvent.VK_LEFT, KeyEvent.CTRL_DOWN_MASK);
		Assert.assertEquals(0.4 + px - 10 * px2, b.getPosition(), 1e-9);

		mw.getOpticalComponents().setCurrent(s);
		// In rotate mode shift with right turns the substrate by 0.1 degree and leaves its
		// position alone.
		click(mw, "rotate");
		key(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
		Assert.assertEquals(0.1, s.getAngleInDegrees(), 1e-9);
		Assert.assertEquals(0.6, s.getPosition(), 0);
		// Back in move mode a plain right arrow moves the substrate by one pixel again.
		click(mw, "move");
		px = zPer100Pixels() / 100;
		key(KeyEvent.VK_RIGHT, 0);
		Assert.assertEquals(0.6 + px, s.getPosition(), 1e-9);

		// a beam analyzer leaves the beam as it is, yet the plot redraws it where it now is
		BeamAnalyzer ba = new BeamAnalyzer("Beam analyzer", 0.8);
		edt(() -> mw.getOpticalComponents().addComponent(ba));
		mw.getOpticalComponents().setCurrent(ba);
		Object cd = field(mw, "cd");
		boolean[] redrawn = new boolean[1];
		RepaintManager rm = RepaintManager.currentManager(mw);
		// The replacement RepaintManager only records whether cd got a dirty region; the original
		// manager is restored in finally so other tests repaint normally.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				redrawn[0] |= c == cd;
			}
		});
		try {
			key(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
		} finally {
			RepaintManager.setCurrentManager(rm);
		}
		Assert.assertTrue(redrawn[0]);
	}

	@Test
	public void testViewMenu() throws Exception {
		Settings sets = mw.getSettings();
		click(mw, "verbose");
		// Both items are clicked twice in this test, so info and showTan are back on for later
		// tests.
		click(mw, "orth_plane");
		Assert.assertFalse(sets.info);
		Assert.assertFalse(sets.showTan);
		String status = ((JLabel) field(mw, "sb")).getText();
		// With both off, the status bar drops the y values and the initial beam.
		Assert.assertFalse(status, status.contains("y:") || status.contains("Initial beam"));
		click(mw, "verbose");
		click(mw, "orth_plane");

		double dz = zPer100Pixels();
		click(mw, "z_zoomIn");
		// Zooming in halves the z length of 100 pixels and zooming out restores it.
		Assert.assertEquals(dz / 2, zPer100Pixels(), 1e-9);
		click(mw, "z_zoomOut");
		Assert.assertEquals(dz, zPer100Pixels(), 1e-9);

		// Autoscale off: the user range of the display settings
		click(mw, "autoscale");
		Assert.assertFalse(sets.autoScale);
		click(mw, "disp_settings");
		Window ps = find(gui.PlotSettingsDialog.class);
		type(ps, "xMin", "0");
		type(ps, "xMax", "2");
		JComboBox<?> y = (JComboBox<?>) field(ps, "yAxis");
		edt(() -> y.setSelectedItem("gouy phase"));
		click(ps, "apply");
		Assert.assertEquals("gouy phase", sets.yAxis);
		// The assertion ties the user range 0 to 2 to twice the scale measured before.
		Assert.assertEquals(2 * dz, zPer100Pixels(), 1e-9);
		type(ps, "xRes", "1");
		// Resolution 1 brings up a message box that is answered without checking its text.
		click(ps, "apply");
		answer(null);
		type(ps, "xRes", "x");
		click(ps, "apply");
		Assert.assertEquals("The resolution has to be a whole number.", answer(null));
		click(mw, "autoscale");
		// user ranges chosen in the dialog untick View > Autoscale; one click turns it on
		type(ps, "xRes", "" + sets.getResolution());
		click(ps, "userscale");
		click(ps, "apply");
		Assert.assertFalse(((JCheckBoxMenuItem) field(mw, "autoscale")).isSelected());
		click(mw, "autoscale");
		Assert.assertTrue(sets.autoScale);
		// The settings are shared by all tests, so the y axis is reset here.
		sets.yAxis = "waistsize";
	}

	@Test
	public void testComponentMenu() throws Exception {
		ComponentSet set = mw.getOpticalComponents();
		Lens a = lens(0.1), b = lens(0.2);
		Substrate s = new Substrate(0.3, 1.5, 0.01, 1e12, 0.1, 0.025);
		edt(() -> set.addComponent(s));

		click(mw, "next");
		// After adding, the last added substrate is current, so next wraps round to a and previous
		// goes back to s.
		Assert.assertSame(a, set.getCurrent());
		click(mw, "previous");
		Assert.assertSame(s, set.getCurrent());
		click(mw, "next");
		click(mw, "next");
		Assert.assertSame(b, set.getCurrent());

		click(mw, "gid3");
		Assert.assertEquals(3, b.getGroupID());
		click(mw, "ungroup");
		Assert.assertEquals(0, b.getGroupID());
		a.setGroupID(4);
		s.setGroupID(4);
		click(mw, "ungroup_all");
		// Ungroup all clears both ids, so their sum is 0.
		Assert.assertEquals(0, a.getGroupID() + s.getGroupID());

		click(mw, "left_em");
		// The end mirror command refuses a lens with a message box.
		Assert.assertEquals("Only a substrate can be an end mirror.", answer(null));
		set.setCurrent(s);
		click(mw, "left_em");
		click(mw, "flip");
		// The assertions show flip swapping the two surfaces and negating their radii: the former
		// right radius 0.1 becomes left -0.1, and the former left 1e12 becomes right -1e12.
		Assert.assertEquals(-0.1, s.getLeftRoc("x"), 0);
		Assert.assertEquals(-1e12, s.getRightRoc("y"), 0);
		// getMirror is 2 after the left end mirror is flipped and 3 once the substrate is
		// monolithic.
		Assert.assertEquals(2, s.getMirror());
		click(mw, "monolithic");
		Assert.assertEquals(3, s.getMirror());

		double w = mw.getBeam().getLast().getWaistSize("x");
		// Deleting the current substrate leaves the two lenses and changes the resulting waist.
		click(mw, "delete");
		Assert.assertEquals(Arrays.asList(a, b), set.getComponents());
		Assert.assertNotEquals(w, mw.getBeam().getLast().getWaistSize("x"), 1e-12);
	}

	@Test
	public void testDocumentation() throws Exception {
		click(mw, "documentation");
		MainFrame help = find(MainFrame.class);
		// The page pane is the only JEditorPane, so the text filter is null.
		JEditorPane page = find(help, JEditorPane.class, null);
		// the page loads on a thread of its own: read it under the document's lock
		waitFor(() -> {
			StringBuilder text = new StringBuilder();
			((AbstractDocument) page.getDocument()).render(() -> text.append(page.getText()));
			return text.toString().contains("Tools");
		});
	}

	@Test
	public void testSevereRecordShowsTheLogDialog() throws Exception {
		LogDialog log = new LogDialog();
		log.setLevel(Level.SEVERE);
		log.publish(new LogRecord(Level.WARNING, "not shown"));
		// A SEVERE record shows a modal dialog, so it is published on its own thread, which stays
		// blocked until Continue is pressed.
		Thread t = new Thread(() -> log.publish(new LogRecord(Level.SEVERE, "shown")));
		t.start();
		JDialog d = find(JDialog.class);
		Assert.assertEquals("JamMt message", d.getTitle());
		JButton cont = find(d, JButton.class, "Continue");
		edt(() -> cont.doClick());
		// The five second join checks that Continue released the publishing thread.
		t.join(5000);
		Assert.assertFalse(t.isAlive());
	}

	/** The first component of class c inside the container root, a button with the text. */
	private static <T> T find(java.awt.Container root, Class<T> c, String text) {
		for (java.awt.Component k : root.getComponents()) {
			if (c.isInstance(k) && (text == null || text.equals(((JButton) k).getText())))
				return c.cast(k);
			if (k instanceof java.awt.Container) {
				T t = find((java.awt.Container) k, c, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
