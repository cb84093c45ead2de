package utils;

import components.PartialBeam;

import java.util.logging.Logger;

/**
 * The complex beam parameter q = (z - z0) + i zR of the sagittal (x) and the tangential (y) plane
 * at the position z. Inside a medium of index n it is kept in reduced form, q / n, to go with the
 * reduced ABCD matrices.
 */
public class QParameter {

	private double z;

	/** Real and imaginary parts per plane. */
	private double rex, imx, rey, imy;

	/**
	 * @throws JamMtException
	 *             if an imaginary part is not positive
	 */
	public QParameter(double z, double zx, double zRx, double zy, double zRy)
			throws JamMtException {
		if (!(zRx > 0) || !(zRy > 0))
			throw new JamMtException("The imaginary part of a q-parameter must be "
					+ "greater than zero (was " + zRx + ", " + zRy + ").");
		this.z = z;
		rex = zx;
		imx = zRx;
		rey = zy;
		imy = zRy;
	}

	/** The same q-parameter in both planes. */
	public QParameter(double z, double zx, double zR) throws JamMtException {
		this(z, zx, zR, zx, zR);
	}

	public double getRePart(String plane) throws JamMtException {
		checkPlane(plane);
		return plane.equals("x") ? rex : rey;
	}

	public double getImPart(String plane) throws JamMtException {
		checkPlane(plane);
		return plane.equals("x") ? imx : imy;
	}

	private static void checkPlane(String plane) throws JamMtException {
		if (!"x".equals(plane) && !"y".equals(plane))
			throw new JamMtException("Unknown plane '" + plane
					+ "' (use \"x\" or \"y\").");
	}

	/** Applies q' = (A q + B) / (C q + D) with Mx and My; the new position is z. */
	public void propagate(ABCDmatrix Mx, ABCDmatrix My, double z) {
		double[] qx = transform(Mx, rex, imx);
		double[] qy = transform(My, rey, imy);
		rex = qx[0];
		imx = qx[1];
		rey = qy[0];
		imy = qy[1];
		this.z = z;
	}

	/** Applies M to both planes; the new position is z. */
	public void propagate(ABCDmatrix M, double z) {
		propagate(M, M, z);
	}

	/** Returns (A q + B) / (C q + D) for q = re + i im as {re, im}. */
	private static double[] transform(ABCDmatrix M, double re, double im) {
		double A = 1, B = 0, C = 0, D = 1;
		try {
			A = M.getElement("A");
			B = M.getElement("B");
			C = M.getElement("C");
			D = M.getElement("D");
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
		}
		double nr = A * re + B, ni = A * im; // numerator
		double dr = C * re + D, di = C * im; // denominator
		double d2 = dr * dr + di * di;
		return new double[] { (nr * dr + ni * di) / d2, (ni * dr - nr * di) / d2 };
	}

	/**
	 * Returns the beam this q-parameter describes in a medium of index n, for the vacuum
	 * wavelength lambda: wavelength lambda/n, waist at z - n Re(q), size sqrt(lambda Im(q) / pi).
	 */
	public PartialBeam toBeam(double n, double lambda) {
		return new PartialBeam(Math.sqrt(lambda * imx / Math.PI), z - n * rex,
				Math.sqrt(lambda * imy / Math.PI), z - n * rey, lambda / n);
	}
}
