package utils;

import components.Component;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * The plot of the beam: the quantity chosen by sets.yAxis along z for the x plane, the y plane
 * (dashed) when sets.showTan, and a second quantity on a right-hand axis when sets.y2Axis is not
 * "empty". Plotted units: z in m, waistsize in mm, gouy phase in degrees, radius of curvature in m.
 */
@SuppressWarnings("serial")
public class DrawingArea extends JPanel implements BeamObserver {

	private static final int LEFT = 70, RIGHT_Y2 = 70, RIGHT = 20, TOP = 25, BOTTOM = 40;

	private Settings sets;
	private Color fg = new Color(255, 0, 0), fg2 = new Color(0, 200, 0), grid = new Color(30, 30, 30);

	/** current ranges in plotted units */
	private double zMin = 0, zMax = 1, yMin = 0, yMax = 1, y2Min = 0, y2Max = 1;
	/** zoom factors (range width multipliers) kept on top of the automatic or user ranges */
	private double zZoom = 1, yZoom = 1, y2Zoom = 1;

	/** sampled data: z, y axis (x and y plane), y2 axis (x and y plane) */
	private double[] z = new double[0], yx = z, yy = z, y2x = z, y2y = z;

	private Vector<Double> impZ = new Vector<Double>(), impW = new Vector<Double>();

	/** Builds the plot for the given settings (attach it to sets.beam to follow beam changes). */
	public DrawingArea(Settings sets) {
		this.sets = sets;
		setOpaque(true);
		setBackground(new Color(230, 230, 230));
		updatePlotRange();
	}

	/** Sets the colours of the first curve, the second axis' curve, the background and the grid. */
	public void setColors(Color fg, Color fg2, Color bg, Color grid) {
		this.fg = fg;
		this.fg2 = fg2;
		this.grid = grid;
		setBackground(bg);
		repaint();
	}

	@Override
	public void beamUpdate(Beam beam) {
		updatePlotRange();
		repaint();
	}

	/** Recomputes the z range, the data and the y ranges (automatic or user ranges, then zoom). */
	public void updatePlotRange() {
		double[] r;
		if (sets.autoScale) r = autoZRange();
		else r = userRange(sets.xMin, sets.xMax, autoZRange());
		r = zoomed(r, zZoom);
		zMin = r[0];
		zMax = r[1];

		getPlotData();

		r = sets.autoScale ? autoYRange(sets.yAxis, yx, yy) : userRange(sets.yMin, sets.yMax, autoYRange(sets.yAxis, yx, yy));
		r = zoomed(r, yZoom);
		yMin = r[0];
		yMax = r[1];

		if (hasY2()) {
			r = sets.autoScale ? autoYRange(sets.y2Axis, y2x, y2y) : userRange(sets.y2Min, sets.y2Max, autoYRange(sets.y2Axis, y2x, y2y));
			r = zoomed(r, y2Zoom);
			y2Min = r[0];
			y2Max = r[1];
		}
	}

	/** Samples the plotted quantities at sets.getResolution() points of the current z range. */
	public void getPlotData() {
		int n = Math.max(2, sets.getResolution());
		z = new double[n];
		yx = new double[n];
		yy = new double[n];
		y2x = new double[n];
		y2y = new double[n];
		for (int i = 0; i < n; i++) {
			z[i] = zMin + (zMax - zMin) * i / (n - 1);
			yx[i] = value(sets.yAxis, z[i], "x");
			yy[i] = sets.showTan ? value(sets.yAxis, z[i], "y") : Double.NaN;
			y2x[i] = hasY2() ? value(sets.y2Axis, z[i], "x") : Double.NaN;
			y2y[i] = hasY2() && sets.showTan ? value(sets.y2Axis, z[i], "y") : Double.NaN;
		}
	}

	/** Maps table coordinates (z in m, y in units of the first y axis) to pixels. */
	public Point2D getGraphCoordinates(double z, double y) {
		return new Point2D.Double(LEFT + (z - zMin) / (zMax - zMin) * plotWidth(),
				TOP + (yMax - y) / (yMax - yMin) * plotHeight());
	}

	/** Maps pixels back to table coordinates (z in m, y in units of the first y axis). */
	public Point2D getScreenCoordinates(double x, double y) {
		return new Point2D.Double(zMin + (x - LEFT) / plotWidth() * (zMax - zMin),
				yMax - (y - TOP) / plotHeight() * (yMax - yMin));
	}

	/**
	 * Multiplies the width of the range of axis "z", "y" or "y2" by factor around its centre
	 * (factor &lt; 1 zooms in). The factor is kept until the next zoom of that axis.
	 */
	public void zoom(String axis, double factor) {
		if (!(factor > 0)) return;
		if ("z".equals(axis)) zZoom *= factor;
		else if ("y".equals(axis)) yZoom *= factor;
		else if ("y2".equals(axis)) y2Zoom *= factor;
		updatePlotRange();
		repaint();
	}

	/** Sets measured beam data (z and beam radius in m) drawn as points. */
	public void setImportedData(Vector<Double> z, Vector<Double> w) {
		impZ = z;
		impW = w;
		updatePlotRange();
		repaint();
	}

	/** Removes the imported beam data from the plot. */
	public void clearImportedData() {
		impZ = new Vector<Double>();
		impW = new Vector<Double>();
		updatePlotRange();
		repaint();
	}

	/** Writes the current plot data as lines "z value(s)" to a text file. */
	public void exportData(String file) throws JamMtException {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(file));
			String head = "# z [m]\t" + sets.yAxis + " [" + unit(sets.yAxis) + "] (x)";
			if (sets.showTan) head += "\t" + sets.yAxis + " [" + unit(sets.yAxis) + "] (y)";
			if (hasY2()) {
				head += "\t" + sets.y2Axis + " [" + unit(sets.y2Axis) + "] (x)";
				if (sets.showTan) head += "\t" + sets.y2Axis + " [" + unit(sets.y2Axis) + "] (y)";
			}
			out.println(head);
			for (int i = 0; i < z.length; i++) {
				String line = z[i] + "\t" + yx[i];
				if (sets.showTan) line += "\t" + yy[i];
				if (hasY2()) {
					line += "\t" + y2x[i];
					if (sets.showTan) line += "\t" + y2y[i];
				}
				out.println(line);
			}
			out.close();
			if (out.checkError()) throw new IOException("write error");
		} catch (IOException e) {
			throw new JamMtException("Unable to export the plot data to " + file + ": " + e.getMessage());
		}
	}

	@Override
	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int left = LEFT, top = TOP, w = (int) plotWidth(), h = (int) plotHeight();
		FontMetrics fm = g.getFontMetrics();

		// grid, ticks and labels
		Stroke solid = g.getStroke();
		Stroke thin = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 2f, 3f }, 0f);
		double step = tickStep(zMin, zMax, Math.max(2, w / 80));
		for (double t : ticks(zMin, zMax, step)) {
			int x = (int) Math.round(getGraphCoordinates(t, 0).getX());
			g.setColor(grid);
			g.setStroke(thin);
			g.drawLine(x, top, x, top + h);
			g.setStroke(solid);
			String s = label(t, step);
			g.drawString(s, x - fm.stringWidth(s) / 2, top + h + fm.getAscent() + 3);
		}
		step = tickStep(yMin, yMax, Math.max(2, h / 50));
		for (double t : ticks(yMin, yMax, step)) {
			int y = (int) Math.round(getGraphCoordinates(0, t).getY());
			g.setColor(grid);
			g.setStroke(thin);
			g.drawLine(left, y, left + w, y);
			g.setStroke(solid);
			g.setColor(fg);
			String s = label(t, step);
			g.drawString(s, left - fm.stringWidth(s) - 4, y + fm.getAscent() / 2);
		}
		if (hasY2()) {
			step = tickStep(y2Min, y2Max, Math.max(2, h / 50));
			g.setColor(fg2);
			for (double t : ticks(y2Min, y2Max, step)) {
				int y = (int) Math.round(TOP + (y2Max - t) / (y2Max - y2Min) * plotHeight());
				g.drawLine(left + w, y, left + w + 4, y);
				g.drawString(label(t, step), left + w + 6, y + fm.getAscent() / 2);
			}
		}
		g.setColor(grid);
		g.drawRect(left, top, w, h);
		String zl = "z [m]";
		g.drawString(zl, left + w - fm.stringWidth(zl), top + h + 2 * fm.getHeight() + 2);
		g.setColor(fg);
		g.drawString(sets.yAxis + " [" + unit(sets.yAxis) + "]", left, top - 6);
		if (hasY2()) {
			g.setColor(fg2);
			String s = sets.y2Axis + " [" + unit(sets.y2Axis) + "]";
			g.drawString(s, left + w - fm.stringWidth(s), top - 6);
		}

		// curves, clipped to the plot area
		g.clipRect(left, top, w + 1, h + 1);
		Stroke dashed = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1f, new float[] { 6f, 4f }, 0f);
		Stroke line = new BasicStroke(1.5f);
		g.setColor(fg);
		drawCurve(g, yx, yMin, yMax, line);
		if (sets.showTan) drawCurve(g, yy, yMin, yMax, dashed);
		if (hasY2()) {
			g.setColor(fg2);
			drawCurve(g, y2x, y2Min, y2Max, line);
			if (sets.showTan) drawCurve(g, y2y, y2Min, y2Max, dashed);
		}

		// imported data on the waistsize axis
		double[] r = null;
		if ("waistsize".equals(sets.yAxis)) r = new double[] { yMin, yMax };
		else if ("waistsize".equals(sets.y2Axis)) r = new double[] { y2Min, y2Max };
		if (r != null) {
			g.setColor(grid);
			g.setStroke(solid);
			for (int i = 0; i < Math.min(impZ.size(), impW.size()); i++) {
				double x = getGraphCoordinates(impZ.get(i), 0).getX();
				double y = TOP + (r[1] - impW.get(i) * 1e3) / (r[1] - r[0]) * plotHeight();
				g.draw(new Ellipse2D.Double(x - 3, y - 3, 6, 6));
			}
		}
	}

	/** Draws one sampled curve; a step between points far off on opposite sides (a pole) is left out. */
	private void drawCurve(Graphics2D g, double[] v, double min, double max, Stroke s) {
		g.setStroke(s);
		double h = plotHeight(), last = Double.NaN;
		Path2D.Double p = new Path2D.Double();
		for (int i = 0; i < v.length; i++) {
			if (Double.isNaN(v[i]) || Double.isInfinite(v[i])) {
				last = Double.NaN;
				continue;
			}
			double x = getGraphCoordinates(z[i], 0).getX(), y = TOP + (max - v[i]) / (max - min) * h;
			if (Double.isNaN(last) || (last < TOP && y > TOP + h) || (y < TOP && last > TOP + h))
				p.moveTo(x, y);
			else
				p.lineTo(x, y);
			last = y;
		}
		g.draw(p);
	}

	private boolean hasY2() {
		return sets.y2Axis != null && !"empty".equals(sets.y2Axis);
	}

	private double plotWidth() {
		return Math.max(1, getWidth() - LEFT - (hasY2() ? RIGHT_Y2 : RIGHT));
	}

	private double plotHeight() {
		return Math.max(1, getHeight() - TOP - BOTTOM);
	}

	/** The quantity q of the given plane at z, in plotted units (NaN where the beam gives none). */
	private double value(String q, double z, String plane) {
		try {
			if ("gouy phase".equals(q)) return Math.toDegrees(sets.beam.getGouyPhaseAt(z, plane));
			if ("radius of curvature".equals(q)) return sets.beam.getRadiusAt(z, plane);
			return sets.beam.getWaistSizeAt(z, plane) * 1e3;
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	private static String unit(String q) {
		if ("gouy phase".equals(q)) return "deg";
		if ("radius of curvature".equals(q)) return "m";
		return "mm";
	}

	/** z range of the components and waists with a margin of 20 % (0.5 m for a single position; 0..1 m without components). */
	private double[] autoZRange() {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (Component c : sets.components.getComponents()) {
			min = Math.min(min, c.getPosition());
			max = Math.max(max, c.getPosition());
		}
		// with components, the initial and the resulting waist are shown too
		if (min <= max) {
			for (double v : new double[] { sets.beam.getInitialBeam().getWaistPosition("x"), sets.beam.getLast().getWaistPosition("x") }) {
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		}
		for (Double v : impZ) {
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		if (min > max) return new double[] { 0, 1 };
		double m = max > min ? 0.2 * (max - min) : 0.5;
		return new double[] { min - m, max + m };
	}

	/** y range of the data with a margin of 10 % (from 0 for the waistsize). */
	private double[] autoYRange(String q, double[] a, double[] b) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		// the radius of curvature diverges at a waist: keep to 10 times the z range
		double lim = "radius of curvature".equals(q) ? 10 * (zMax - zMin) : Double.POSITIVE_INFINITY;
		for (double[] v : new double[][] { a, b }) {
			for (double d : v) {
				if (Double.isNaN(d) || Double.isInfinite(d)) continue;
				d = Math.max(-lim, Math.min(lim, d));
				min = Math.min(min, d);
				max = Math.max(max, d);
			}
		}
		if ("waistsize".equals(q)) {
			for (Double w : impW) max = Math.max(max, w * 1e3);
			min = 0;
		}
		if (min > max) return new double[] { 0, 1 };
		double m = max > min ? 0.1 * (max - min) : Math.max(1e-3, Math.abs(max) * 0.1);
		return new double[] { "waistsize".equals(q) ? 0 : min - m, max + m };
	}

	/** The user range, or def where it is not a valid range. */
	private double[] userRange(String min, String max, double[] def) {
		try {
			double a = Double.parseDouble(min.trim()), b = Double.parseDouble(max.trim());
			if (a < b) return new double[] { a, b };
		} catch (RuntimeException e) {
			// falls through to the warning below
		}
		Logger.getLogger("JamMt").warning("Invalid plot range '" + min + "' .. '" + max + "'");
		return def;
	}

	private static double[] zoomed(double[] r, double f) {
		double c = (r[0] + r[1]) / 2, h = (r[1] - r[0]) / 2 * f;
		return new double[] { c - h, c + h };
	}

	/** A step of 1, 2 or 5 times a power of ten giving about n ticks. */
	private static double tickStep(double min, double max, int n) {
		double raw = (max - min) / n;
		double p = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / p;
		return (f < 1.5 ? 1 : f < 3.5 ? 2 : f < 7.5 ? 5 : 10) * p;
	}

	/** The multiples of step within [min, max] (at most 100). */
	private static double[] ticks(double min, double max, double step) {
		long k0 = (long) Math.ceil(min / step - 1e-9);
		int n = (int) Math.max(0, Math.min(100, Math.floor(max / step + 1e-9) - k0 + 1));
		double[] t = new double[n];
		for (int i = 0; i < n; i++) t[i] = (k0 + i) * step;
		return t;
	}

	private static String label(double t, double step) {
		int d = Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
		if (Math.abs(t) < step * 1e-6) t = 0;
		return String.format(Locale.ROOT, "%." + d + "f", t);
	}
}
