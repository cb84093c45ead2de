package components;

import java.util.ArrayList;
import java.util.logging.Logger;

import utils.ABCDmatrix;
import utils.ComponentSet;
import utils.JamMtException;
import utils.QParameter;

/**
 * A linear cavity between two end mirrors, which are substrates. leftFace and rightFace ("left"
 * or "right") name the reflecting face of the left and the right end mirror; for a monolithic
 * cavity both end mirrors are the same substrate. The components are the lenses from the left to
 * the right end mirror, both included.
 */
public class Cavity {

	private String name;

	private Substrate left, right;

	private String leftFace, rightFace;

	private boolean grouped;

	private ComponentSet components = new ComponentSet();

	public Cavity(String name, Substrate left, Substrate right,
			boolean grouped, String leftFace, String rightFace)
			throws JamMtException {
		this.name = name;
		this.grouped = grouped;
		setFaces(leftFace, rightFace);
		setEndMirror("left", left);
		setEndMirror("right", right);
		components.addComponent(left);
		if (right != left)
			components.addComponent(right);
	}

	public Cavity(String name, ComponentSet set, boolean grouped,
			String leftFace, String rightFace) throws JamMtException {
		this.name = name;
		this.grouped = grouped;
		setFaces(leftFace, rightFace);
		setComponents(set);
	}

	private void setFaces(String leftFace, String rightFace)
			throws JamMtException {
		checkSide(leftFace);
		checkSide(rightFace);
		this.leftFace = leftFace;
		this.rightFace = rightFace;
	}

	private static void checkSide(String side) throws JamMtException {
		if (!"left".equals(side) && !"right".equals(side))
			throw new JamMtException("Unknown side '" + side
					+ "' (use \"left\" or \"right\").");
	}

	public String getName() {
		return name;
	}

	/** The reflecting face ("left" or "right") of the left end mirror. */
	public String getLeftFace() {
		return leftFace;
	}

	/** The reflecting face ("left" or "right") of the right end mirror. */
	public String getRightFace() {
		return rightFace;
	}

	public Substrate getEndMirror(String side) throws JamMtException {
		checkSide(side);
		return side.equals("left") ? left : right;
	}

	public void setEndMirror(String side, Substrate s) throws JamMtException {
		checkSide(side);
		if (side.equals("left"))
			left = s;
		else
			right = s;
	}

	public ComponentSet getComponents() throws JamMtException {
		if (components.getLenses().isEmpty())
			throw new JamMtException("Cavity " + name + " has no components.");
		return components;
	}

	/**
	 * Sets the components; the first and the last lens become the end mirrors.
	 *
	 * @throws JamMtException
	 *             if the set is empty or does not begin and end with a substrate
	 */
	public void setComponents(ComponentSet set) throws JamMtException {
		ArrayList<Lens> lenses = set.getLenses();
		if (lenses.isEmpty())
			throw new JamMtException("A cavity needs at least one substrate.");
		Lens first = lenses.get(0);
		Lens last = lenses.get(lenses.size() - 1);
		if (!(first instanceof Substrate) || !(last instanceof Substrate))
			throw new JamMtException("The end mirrors of a cavity must be substrates.");
		left = (Substrate) first;
		right = (Substrate) last;
		components = set;
	}

	/** True if the lens lies between the end mirrors (inclusive). */
	public boolean contains(Lens l) {
		if (left == null || right == null)
			return false;
		double z = l.getPosition();
		return z >= left.getPosition() && z <= right.getPosition();
	}

	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	/** True if the cavity is stable in both planes. */
	public boolean isStable() {
		try {
			return isStable("x") && isStable("y");
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			return false;
		}
	}

	private boolean isStable(String plane) throws JamMtException {
		double g = getStabilityParameter(plane);
		return g > 0 && g < 1;
	}

	/**
	 * Returns g = (A + D + 2) / 4 of the round trip; the cavity is stable for 0 < g < 1 (for two
	 * mirrors g = g1 g2).
	 */
	public double getStabilityParameter(String plane) throws JamMtException {
		Lens.checkPlane(plane);
		double[] M = getRoundTrip(plane);
		return (M[0] + M[3] + 2) / 4;
	}

	/**
	 * Returns the eigenmode at the reflecting face of the left end mirror, on the cavity side
	 * (in the substrate's medium if that face is the left one); null if unstable.
	 */
	public PartialBeam getInnerEigenmode(double lambda) {
		QParameter q = getInnerQ();
		if (q == null)
			return null;
		double n = leftFace.equals("left") ? left.getIndexOfRefraction() : 1.0;
		return q.toBeam(n, lambda);
	}

	/**
	 * Returns the eigenmode carried out through the left end mirror into the air on its left:
	 * the beam that matches the cavity; null if unstable.
	 */
	public PartialBeam getEigenmode(double lambda) {
		QParameter q = getInnerQ();
		if (q == null)
			return null;
		try {
			ABCDmatrix Mx = left.getABCD("left", "x");
			ABCDmatrix My = left.getABCD("left", "y");
			if (leftFace.equals("right")) {
				Mx = left.getABCD("x");
				My = left.getABCD("y");
			}
			q.propagate(Mx.invert(), My.invert(),
					left.getPosition() - left.getThickness() / 2);
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			return null;
		}
		return q.toBeam(1.0, lambda);
	}

	/** The self-consistent (reduced) q-parameter at the left end mirror, or null if unstable. */
	private QParameter getInnerQ() {
		if (!isStable())
			return null;
		try {
			double[] qx = getEigenQ(getRoundTrip("x"));
			double[] qy = getEigenQ(getRoundTrip("y"));
			double z = left.getPosition() + left.getThickness() / 2;
			if (leftFace.equals("left"))
				z = left.getPosition() - left.getThickness() / 2;
			return new QParameter(z, qx[0], qx[1], qy[0], qy[1]);
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			return null;
		}
	}

	/** Solves q = (A q + B) / (C q + D) for Im(q) > 0; M is stable. */
	private static double[] getEigenQ(double[] M) {
		double A = M[0], C = M[2], D = M[3];
		double im = Math.sqrt(4 - (A + D) * (A + D)) / (2 * Math.abs(C));
		return new double[] { (A - D) / (2 * C), im };
	}

	/**
	 * Returns the round-trip matrix {A, B, C, D}, starting just after the reflection at the left
	 * end mirror, heading right.
	 */
	private double[] getRoundTrip(String plane) throws JamMtException {
		if (left == null || right == null)
			throw new JamMtException("Cavity " + name + " has no end mirrors.");
		double[] F = getForward(plane);
		// the way back is the reverse path: A and D swapped
		double[] back = { F[3], F[1], F[2], F[0] };
		double[] M = times(reflection(right, rightFace, false, plane), F);
		M = times(back, M);
		return times(reflection(left, leftFace, true, plane), M);
	}

	/** The matrix from the left end mirror's reflecting face to the right one's. */
	private double[] getForward(String plane) throws JamMtException {
		double[] F = { 1, 0, 0, 1 };
		if (left == right)
			return elements(left.getABCD("prop", plane));

		if (leftFace.equals("left")) {
			F = times(elements(left.getABCD("prop", plane)), F);
			F = times(elements(left.getABCD("right", plane)), F);
		}
		double z = left.getPosition() + left.getThickness() / 2;

		for (Lens l : components.getLenses()) {
			if (l == left || l == right || !contains(l))
				continue;
			F = times(space(l.getPosition() - l.getThickness() / 2 - z), F);
			F = times(elements(l.getABCD(plane)), F);
			z = l.getPosition() + l.getThickness() / 2;
		}

		F = times(space(right.getPosition() - right.getThickness() / 2 - z), F);
		if (rightFace.equals("right")) {
			F = times(elements(right.getABCD("left", plane)), F);
			F = times(elements(right.getABCD("prop", plane)), F);
		}
		return F;
	}

	/**
	 * The reflection at the face of the end mirror s, C = -2n/R for a mirror concave towards the
	 * cavity, in the medium (index n) on the cavity side of that face.
	 */
	private static double[] reflection(Substrate s, String face,
			boolean leftEnd, String plane) {
		boolean inside = leftEnd == face.equals("left");
		double n = inside ? s.getIndexOfRefraction() : 1.0;
		double R = face.equals("left") ? s.getLeftRoc(plane) : s.getRightRoc(plane);
		double C = (leftEnd ? 2 : -2) * n / R;
		return new double[] { 1, 0, C, 1 };
	}

	private static double[] space(double d) {
		return new double[] { 1, d, 0, 1 };
	}

	private static double[] elements(ABCDmatrix M) throws JamMtException {
		return new double[] { M.getElement("A"), M.getElement("B"),
				M.getElement("C"), M.getElement("D") };
	}

	/** The product a * b. */
	private static double[] times(double[] a, double[] b) {
		return new double[] { a[0] * b[0] + a[1] * b[2], a[0] * b[1] + a[1] * b[3],
				a[2] * b[0] + a[3] * b[2], a[2] * b[1] + a[3] * b[3] };
	}

	@Override
	public String toString() {
		return name;
	}
}
