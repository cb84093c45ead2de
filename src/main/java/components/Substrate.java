package components;

import java.util.logging.Logger;

import utils.ABCDmatrix;
import utils.Formatter;
import utils.JamMtException;

/**
 * A thick lens or mirror substrate: two curved faces with a medium of index n between them,
 * possibly tilted by an angle. A radius is positive when the centre of curvature lies left of
 * the face (towards smaller z); R_left = -0.1, R_right = 0.1 is a converging lens. The ABCD
 * matrices are reduced ones (angles times index, det 1); x is the sagittal, y the tangential plane.
 */
public class Substrate extends Lens {

	private double n = 1.5;

	private double leftRocX = -0.1, leftRocY = -0.1;

	private double rightRocX = 0.1, rightRocY = 0.1;

	/** Angle of incidence in radians. */
	private double angle = 0;

	/** 0 none, 1 left end mirror, 2 right end mirror, 3 both (monolithic cavity). */
	private int mirror = 0;

	private Material material = null;

	/** A 5 mm thick substrate (n = 1.5, radii -100 mm and 100 mm) at z = 0. */
	public Substrate() {
		setName("Substrate");
		try {
			setThickness(0.005);
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
		}
	}

	public Substrate(double z, double n, double thickness, double leftRoc,
			double rightRoc, double aperture) throws JamMtException {
		setName("Substrate");
		setPosition(z);
		setIndexOfRefraction(n);
		setThickness(thickness);
		setLeftRoc(leftRoc);
		setRightRoc(rightRoc);
		setAperture(aperture);
	}

	public double getIndexOfRefraction() {
		return n;
	}

	public void setIndexOfRefraction(double n) throws JamMtException {
		if (!(n >= 1))
			throw new JamMtException("The index of refraction must be at least 1 (was "
					+ n + ").");
		this.n = n;
		notifyObservers();
	}

	/** The path length through the substrate, thickness / cos(angle). */
	@Override
	public double getThickness() {
		return super.getThickness() / Math.cos(angle);
	}

	public double getLeftRoc(String plane) {
		return "y".equals(plane) ? leftRocY : leftRocX;
	}

	public double getRightRoc(String plane) {
		return "y".equals(plane) ? rightRocY : rightRocX;
	}

	/** Sets the radius of the left face in both planes. */
	public void setLeftRoc(double r) throws JamMtException {
		checkRoc(r);
		leftRocX = r;
		leftRocY = r;
		notifyObservers();
	}

	public void setLeftRoc(double r, String plane) throws JamMtException {
		checkPlane(plane);
		checkRoc(r);
		if (plane.equals("x"))
			leftRocX = r;
		else
			leftRocY = r;
		notifyObservers();
	}

	/** Sets the radius of the right face in both planes. */
	public void setRightRoc(double r) throws JamMtException {
		checkRoc(r);
		rightRocX = r;
		rightRocY = r;
		notifyObservers();
	}

	public void setRightRoc(double r, String plane) throws JamMtException {
		checkPlane(plane);
		checkRoc(r);
		if (plane.equals("x"))
			rightRocX = r;
		else
			rightRocY = r;
		notifyObservers();
	}

	private static void checkRoc(double r) throws JamMtException {
		if (r == 0 || Double.isNaN(r))
			throw new JamMtException("A radius of curvature must not be zero "
					+ "(use a large value for a flat face).");
	}

	public double getAngleInDegrees() {
		return Math.toDegrees(angle);
	}

	public void setAngleInDegrees(double deg) {
		setAngleInRadians(Math.toRadians(deg));
	}

	public double getAngleInRadians() {
		return angle;
	}

	public void setAngleInRadians(double rad) {
		angle = rad;
		notifyObservers();
	}

	public void rotateByDegrees(double deg) {
		setAngleInDegrees(getAngleInDegrees() + deg);
	}

	public int getMirror() {
		return mirror;
	}

	public void setMirror(int m) throws JamMtException {
		if (m < 0 || m > 3)
			throw new JamMtException("Unknown mirror flag " + m
					+ " (0 none, 1 left, 2 right, 3 both).");
		mirror = m;
		notifyObservers();
	}

	/** Sets the mirror flag by name: "none", "left", "right" or "both". */
	public void setCoating(String c) throws JamMtException {
		if ("none".equals(c))
			setMirror(0);
		else if ("left".equals(c))
			setMirror(1);
		else if ("right".equals(c))
			setMirror(2);
		else if ("both".equals(c))
			setMirror(3);
		else
			throw new JamMtException("Unknown coating '" + c
					+ "' (use none, left, right or both).");
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material m) {
		material = m;
		notifyObservers();
	}

	/** True if both faces have the same radius in both planes. */
	@Override
	public boolean isSymmetric() {
		return leftRocX == leftRocY && rightRocX == rightRocY;
	}

	/** The effective focal length, -1/C of the whole substrate; NaN for an unknown plane. */
	@Override
	public double getFocalLength(String plane) {
		try {
			return -1 / getABCD(plane).getElement("C");
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			return Double.NaN;
		}
	}

	/** The matrix of the whole substrate: right face * propagation * left face. */
	@Override
	public ABCDmatrix getABCD(String plane) throws JamMtException {
		ABCDmatrix M = getABCD("left", plane);
		M.timesLeft(getABCD("prop", plane));
		M.timesLeft(getABCD("right", plane));
		return M;
	}

	/** The matrix of one part: "left" face, "prop" (through the medium) or "right" face. */
	public ABCDmatrix getABCD(String part, String plane) throws JamMtException {
		checkPlane(plane);
		boolean tan = plane.equals("y");
		double cos1 = Math.cos(angle);
		double cos2 = Math.sqrt(1 - Math.pow(Math.sin(angle) / n, 2));
		// refractive power of a face for the radius r, without sign
		double p = n * cos2 - cos1;
		if (tan)
			p /= cos1 * cos2;
		double a = tan ? cos2 / cos1 : 1;

		if ("left".equals(part))
			return new ABCDmatrix(a, 0, p / getLeftRoc(plane), 1 / a);
		if ("prop".equals(part))
			return new ABCDmatrix(1, getThickness() / n, 0, 1);
		if ("right".equals(part))
			return new ABCDmatrix(1 / a, 0, -p / getRightRoc(plane), a);
		throw new JamMtException("Unknown substrate part '" + part
				+ "' (use left, prop or right).");
	}

	@Override
	public String toString() {
		return getName() + " @ z = " + Formatter.defaultFormat(getPosition())
				+ " m, f = " + Formatter.defaultFormat(getFocalLength("x") * 1e3) + " mm";
	}
}
