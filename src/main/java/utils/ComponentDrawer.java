package utils;

import components.BeamAnalyzer;
import components.Component;
import components.Lens;
import components.Substrate;
import components.TextLabel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Transparent layer above the DrawingArea that draws the components at their positions: theme
 * images where the theme has them, plain marks where not, clipping marks and, when verbose, an
 * info box about the current component. Vertical positions and heights are fractions of the
 * layer's height, positions counted upwards from its middle.
 */
@SuppressWarnings("serial")
public class ComponentDrawer extends JComponent implements BeamObserver {

	private Settings sets;
	private DrawingArea da;
	private HashMap<String, ImageIcon> images = new HashMap<String, ImageIcon>();
	private HashMap<String, Double> yCoordinates = new HashMap<String, Double>();
	private HashMap<String, Double> heights = new HashMap<String, Double>();
	private Color infoBg = new Color(250, 250, 250), infoFg = new Color(40, 40, 40);

	/** Builds the layer for the given settings and plot (attach it to sets.beam to follow beam changes). */
	public ComponentDrawer(Settings sets, DrawingArea da) {
		this.sets = sets;
		this.da = da;
		setOpaque(false);
	}

	/** Sets the theme images and their vertical positions and heights. */
	public void setImages(HashMap<String, ImageIcon> images, HashMap<String, Double> yCoordinates, HashMap<String, Double> heights) {
		this.images = images;
		this.yCoordinates = yCoordinates;
		this.heights = heights;
		repaint();
	}

	/** Sets the colours of the info box (also used for the plain marks). */
	public void setColors(Color infoboxBg, Color infoboxFg) {
		infoBg = infoboxBg;
		infoFg = infoboxFg;
		repaint();
	}

	@Override
	public void beamUpdate(Beam beam) {
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		String mode = sets.rotate ? "rotate" : "default";
		Component cur = sets.components.getCurrent();
		for (Component c : sets.components.getComponents()) {
			String state = c == cur ? "active" : "inactive";
			double x = da.getGraphCoordinates(c.getPosition(), 0).getX();
			String kind = kind(c);
			ImageIcon img = images.get(kind + "_" + (flavor(c) == null ? "" : flavor(c) + "_") + mode + "_" + state);
			if (img != null) drawImage(g, img, kind, c, x);
			else drawMark(g, kind, c, x, c == cur);
			ImageIcon handle = images.get("handle_" + mode + "_" + state);
			if (handle != null) drawImage(g, handle, "handle", c, x);
			if (sets.beam.isClippedBy(c)) {
				ImageIcon clip = images.get("clipping_" + mode + "_" + state);
				if (clip != null) drawImage(g, clip, "clipping", c, x);
				else {
					double y = centre("clipping", 0), s = 6;
					g.setColor(Color.RED);
					g.setStroke(new BasicStroke(2f));
					g.drawLine((int) (x - s), (int) (y - s), (int) (x + s), (int) (y + s));
					g.drawLine((int) (x - s), (int) (y + s), (int) (x + s), (int) (y - s));
				}
			}
		}
		if (sets.info && cur != null) drawInfoBox(g, cur);
		g.dispose();
	}

	private static String kind(Component c) {
		if (c instanceof Substrate) return "substrate";
		if (c instanceof Lens) return "lens";
		if (c instanceof BeamAnalyzer) return "beam-analyzer";
		return "text-label";
	}

	/** The image flavour of a lens or substrate (from its focal length or its radii), else null. */
	private static String flavor(Component c) {
		if (c instanceof Substrate) {
			Substrate s = (Substrate) c;
			// a left face curves outwards for a negative radius, a right face for a positive one
			String l = face(-s.getLeftRoc("x")), r = face(s.getRightRoc("x"));
			if (l.equals(r)) return l + "-" + r;
			if (l.equals("plan") || r.equals("plan")) return "plan-" + (l.equals("plan") ? r : l);
			return "convex-concave";
		}
		if (c instanceof Lens) return focalLength((Lens) c) < 0 ? "concave-concave" : "convex-convex";
		return null;
	}

	private static String face(double roc) {
		if (roc == 0 || Double.isInfinite(roc) || Math.abs(roc) >= 1e6) return "plan";
		return roc > 0 ? "convex" : "concave";
	}

	private static double focalLength(Lens l) {
		try {
			return l.getFocalLength("x");
		} catch (JamMtException e) {
			return Double.NaN;
		}
	}

	private double fraction(HashMap<String, Double> m, String key, double def) {
		Double v = m.get(key);
		return v == null ? def : v;
	}

	/** The pixel y of the centre of an element of the given kind. */
	private double centre(String kind, double def) {
		return getHeight() / 2.0 - fraction(yCoordinates, kind, def) * getHeight();
	}

	private double height(String kind, double def) {
		return fraction(heights, kind, def) * getHeight();
	}

	private void drawImage(Graphics2D g, ImageIcon img, String kind, Component c, double x) {
		double h = Math.max(1, height(kind, 0.4));
		double w = img.getIconWidth() * h / Math.max(1, img.getIconHeight());
		if (c instanceof Substrate && kind.equals("substrate")) w = Math.max(w, thicknessInPixels((Substrate) c));
		double y = centre(kind, 0);
		AffineTransform t = g.getTransform();
		if (c instanceof Substrate && kind.equals("substrate"))
			g.rotate(-Math.toRadians(((Substrate) c).getAngleInDegrees()), x, y);
		g.drawImage(img.getImage(), (int) Math.round(x - w / 2), (int) Math.round(y - h / 2), (int) Math.round(w), (int) Math.round(h), null);
		g.setTransform(t);
		if (c instanceof TextLabel) drawLabel(g, (TextLabel) c, x, y);
	}

	private double thicknessInPixels(Substrate s) {
		return da.getGraphCoordinates(s.getPosition() + s.getThickness() / 2, 0).getX()
				- da.getGraphCoordinates(s.getPosition() - s.getThickness() / 2, 0).getX();
	}

	/** A plain mark: a line with arrow heads for a lens, a box for a substrate, a marker for a beam analyzer, the text of a label. */
	private void drawMark(Graphics2D g, String kind, Component c, double x, boolean current) {
		double h = height(kind, 0.4), y = centre(kind, 0), top = y - h / 2, bot = y + h / 2;
		g.setColor(current ? infoFg : new Color(infoFg.getRed(), infoFg.getGreen(), infoFg.getBlue(), 150));
		g.setStroke(new BasicStroke(current ? 3f : 1.5f));
		if (c instanceof Substrate) {
			Substrate s = (Substrate) c;
			double w = Math.max(4, thicknessInPixels(s));
			AffineTransform t = g.getTransform();
			g.rotate(-Math.toRadians(s.getAngleInDegrees()), x, y);
			g.draw(new Rectangle2D.Double(x - w / 2, top, w, h));
			g.setStroke(new BasicStroke(current ? 5f : 3f));
			if (s.getMirror() == 1 || s.getMirror() == 3) g.drawLine((int) (x - w / 2), (int) top, (int) (x - w / 2), (int) bot);
			if (s.getMirror() == 2 || s.getMirror() == 3) g.drawLine((int) (x + w / 2), (int) top, (int) (x + w / 2), (int) bot);
			g.setTransform(t);
		} else if (c instanceof Lens) {
			// arrow heads pointing outwards for a focusing lens, inwards for a diverging one
			int a = focalLength((Lens) c) < 0 ? -6 : 6;
			g.drawLine((int) x, (int) top, (int) x, (int) bot);
			g.drawLine((int) x - 6, (int) top + a, (int) x, (int) top);
			g.drawLine((int) x + 6, (int) top + a, (int) x, (int) top);
			g.drawLine((int) x - 6, (int) bot - a, (int) x, (int) bot);
			g.drawLine((int) x + 6, (int) bot - a, (int) x, (int) bot);
		} else if (c instanceof BeamAnalyzer) {
			g.setStroke(new BasicStroke(current ? 2.5f : 1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 8f, 3f }, 0f));
			g.drawLine((int) x, (int) top, (int) x, (int) bot);
			g.fillPolygon(new int[] { (int) x - 7, (int) x + 7, (int) x }, new int[] { (int) top - 12, (int) top - 12, (int) top }, 3);
		} else if (c instanceof TextLabel) {
			if (current) g.drawLine((int) x, (int) y + 4, (int) x, (int) bot);
			drawLabel(g, (TextLabel) c, x, y);
		}
	}

	private void drawLabel(Graphics2D g, TextLabel l, double x, double y) {
		String s = l.getLabel() == null ? "" : l.getLabel();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(infoFg);
		g.drawString(s, (int) (x - fm.stringWidth(s) / 2.0), (int) y);
	}

	/** The box naming the current component and its position. */
	private void drawInfoBox(Graphics2D g, Component c) {
		String[] lines = { c.getName() == null ? "" : c.getName(), String.format(Locale.ROOT, "z = %.4f m", c.getPosition()) };
		FontMetrics fm = g.getFontMetrics();
		int w = 0;
		for (String s : lines) w = Math.max(w, fm.stringWidth(s));
		w += 12;
		int h = Math.max(lines.length * fm.getHeight() + 8, (int) height("info-box", 0));
		int x = (int) da.getGraphCoordinates(c.getPosition(), 0).getX() + 10;
		x = Math.max(2, Math.min(x, getWidth() - w - 2));
		int y = (int) Math.round(getHeight() / 2.0 - fraction(yCoordinates, "info-box", 0.5) * getHeight()) + 2;
		y = Math.max(2, Math.min(y, getHeight() - h - 2));
		g.setColor(infoBg);
		g.fillRect(x, y, w, h);
		g.setColor(infoFg);
		g.setStroke(new BasicStroke(1f));
		g.drawRect(x, y, w, h);
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], x + 6, y + 4 + fm.getAscent() + i * fm.getHeight());
	}
}
