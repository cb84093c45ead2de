/*
 * Checks the plot area without a window. Each test builds fresh settings with resolution 11 and a
 * 600 by 400 pixel area, changes the components or the ranges, calls updatePlotRange, then reads
 * the plot back through exportData into a temporary text file. The helpers turn that file into
 * rows whose first column is z, so the first and last rows give the plotted z range.
 */
package tests;

import components.Lens;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import utils.DrawingArea;
import utils.JamMtException;
import utils.Settings;

public class DrawingArea_Test {
	private final double EPS = 1e-9;
	Settings sets;
	DrawingArea da;

	@Before
	public void setUp() throws JamMtException {
		sets = new Settings();
		// A resolution of 11 is why testExportWritesSampledValues expects exactly 11 sampled rows.
		sets.setResolution(11);
		da = new DrawingArea(sets);
		// The pixel size fixes the scale that getGraphCoordinates and getScreenCoordinates convert
		// with.
		da.setSize(600, 400);
	}

	/** Exports the plot data and returns its rows (the header line is checked and skipped). */
	private List<double[]> export() throws Exception {
		File f = File.createTempFile("plot", ".txt");
		f.deleteOnExit();
		da.exportData(f.getAbsolutePath());
		List<String> lines = Files.readAllLines(f.toPath());
		Assert.assertTrue(lines.get(0).startsWith("#"));
		List<double[]> rows = new ArrayList<double[]>();
		for (String l : lines.subList(1, lines.size())) {
			// Trimming first keeps a leading blank from turning into an empty token that
			// parseDouble would reject.
			String[] t = l.trim().split("\\s+");
			double[] r = new double[t.length];
			for (int i = 0; i < t.length; i++) r[i] = Double.parseDouble(t[i]);
			rows.add(r);
		}
		return rows;
	}

	private double zFirst(List<double[]> rows) { return rows.get(0)[0]; }

	private double zLast(List<double[]> rows) { return rows.get(rows.size() - 1)[0]; }

	@Test
	public void testAutoScaleFollowsComponents() throws Exception {
		sets.components.addComponent(new Lens(1.0, 0.1, 0.025));
		sets.components.addComponent(new Lens(3.0, 0.1, 0.025));
		da.updatePlotRange();
		List<double[]> rows = export();
		// With the settings as constructed, the z range must reach past both lenses, at 1 and at
		// 3.
		Assert.assertTrue(zFirst(rows) < 1.0 && zLast(rows) > 3.0);

		// Moving the second lens to 10 and recomputing must stretch the range to cover it.
		sets.components.getComponents().get(1).setPosition(10.0);
		da.updatePlotRange();
		Assert.assertTrue(zLast(export()) > 10.0);
	}

	@Test
	public void testUserRange() throws Exception {
		sets.autoScale = false;
		sets.xMin = "2";
		sets.xMax = "4";
		sets.yMin = "0";
		sets.yMax = "2";
		da.updatePlotRange();
		List<double[]> rows = export();
		Assert.assertEquals(2.0, zFirst(rows), EPS);
		Assert.assertEquals(4.0, zLast(rows), EPS);
		// getGraphCoordinates maps plot values to pixels here (the next test shows
		// getScreenCoordinates mapping back), so d2 is the pixel distance between y = 0 and y = 1.
		double d2 = da.getGraphCoordinates(0, 0).getY() - da.getGraphCoordinates(0, 1).getY();
		sets.yMax = "4";
		da.updatePlotRange();
		double d4 = da.getGraphCoordinates(0, 0).getY() - da.getGraphCoordinates(0, 1).getY();
		// twice the y range: half the pixels per mm
		Assert.assertEquals(d2, 2 * d4, EPS);
	}

	@Test
	public void testScreenCoordinatesInvertGraphCoordinates() {
		Point2D p = da.getGraphCoordinates(0.37, 0.25);
		Point2D q = da.getScreenCoordinates(p.getX(), p.getY());
		Assert.assertEquals(0.37, q.getX(), EPS);
		Assert.assertEquals(0.25, q.getY(), EPS);
	}

	@Test
	public void testZoom() throws Exception {
		List<double[]> rows = export();
		// c is the centre and w the width of the z range before zooming.
		double c = (zFirst(rows) + zLast(rows)) / 2, w = zLast(rows) - zFirst(rows);
		da.zoom("z", 0.5);
		rows = export();
		// A factor of 0.5 halves the width about the same centre; two later zooms by 2 give 0.5 *
		// 2 * 2 = 2w.
		Assert.assertEquals(w / 2, zLast(rows) - zFirst(rows), EPS);
		Assert.assertEquals(c, (zFirst(rows) + zLast(rows)) / 2, EPS);
		da.zoom("z", 2.0);
		da.zoom("z", 2.0);
		rows = export();
		Assert.assertEquals(2 * w, zLast(rows) - zFirst(rows), EPS);
	}

	@Test
	public void testExportWritesSampledValues() throws Exception {
		sets.showTan = false;
		da.updatePlotRange();
		List<double[]> rows = export();
		// With showTan off, each row holds only z and the x waist size.
		Assert.assertEquals(11, rows.size());
		for (double[] r : rows) {
			Assert.assertEquals(2, r.length);
			// waistsize in mm
			Assert.assertEquals(sets.beam.getWaistSizeAt(r[0], "x") * 1e3, r[1], EPS);
		}
	}
}
