package utils;

import java.util.logging.Logger;

/**
 * 2x2 ray-transfer matrix with elements A, B, C, D. The constructor with values and setElement
 * require the determinant to be 1 within 1e-6. The default constructor gives the identity.
 */
public class ABCDmatrix {

	private double A = 1;
	private double B = 0;
	private double C = 0;
	private double D = 1;

	/** Default constructor. Constructs the identity matrix. */
	public ABCDmatrix() {
	}

	/**
	 * Constructor with supplied values.
	 * 
	 * @throws JamMtException
	 *             if the constructed matrix is invalid
	 */
	public ABCDmatrix(double A, double B, double C, double D)
			throws JamMtException {
		this.A = A;
		this.B = B;
		this.C = C;
		this.D = D;
		// Values are stored before the check. Example: (2, 0, 0, 0.5) has det 1 and passes, while
		// (2, 0, 0, 1) has det 2 and throws.
		checkMatrix();
	}

	/**
	 * Changes the matrix' element named <tt>e</tt> to a new value
	 * <tt>value</tt>
	 * 
	 * @throws JamMtException
	 *             if e is none of the elements (A,B,C,D)
	 */
	public void setElement(String e, double value) throws JamMtException {
		double a = A, b = B, c = C, d = D;
		if (e.equals("A"))
			this.A = value;
		else if (e.equals("B"))
			this.B = value;
		else if (e.equals("C"))
			this.C = value;
		else if (e.equals("D"))
			this.D = value;
		else
			throw new JamMtException("ABCD matrix has no element named '" + e
					+ "'!");
		// A value that fails the check is taken back, so the matrix stays valid.
		try {
			checkMatrix();
		} catch (JamMtException je) {
			A = a;
			B = b;
			C = c;
			D = d;
			throw je;
		}
	}

	/**
	 * Returns the matrix' element named <tt>e</tt>
	 * 
	 * @throws JamMtException
	 *             if e is none of the elements (A,B,C,D)
	 */
	public double getElement(String e) throws JamMtException {
		if (!e.equals("A") && !e.equals("B") && !e.equals("C") && !e.equals("D"))
			throw new JamMtException("ABCD matrix has no element named '" + e
					+ "'!");
		if (e.equals("A"))
			return this.A;
		else if (e.equals("B"))
			return this.B;
		else if (e.equals("C"))
			return this.C;
		else
			return this.D;
	}

	/**
	 * Multiplies the current matrix from the LEFT with the given matrix m,
	 * i.e., this &nbsp;:=&nbsp; m &nbsp;&middot;&nbsp; this!
	 */
	public void timesLeft(ABCDmatrix M) {
		try {
			// The old values are kept in a copy because A is overwritten before B, C and D are
			// computed from them. Neither the copy nor the product is checked.
			ABCDmatrix tmp = new ABCDmatrix();
			tmp.A = A;
			tmp.B = B;
			tmp.C = C;
			tmp.D = D;
			A = M.getElement("A") * tmp.getElement("A") + M.getElement("B")
					* tmp.getElement("C");
			B = M.getElement("A") * tmp.getElement("B") + M.getElement("B")
					* tmp.getElement("D");
			C = M.getElement("C") * tmp.getElement("A") + M.getElement("D")
					* tmp.getElement("C");
			D = M.getElement("C") * tmp.getElement("B") + M.getElement("D")
					* tmp.getElement("D");
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
		}
	}

	/**
	 * Returns the inverse of <tt>this</tt>
	 * 
	 * @throws JamMtException
	 *             if this matrix, and so its inverse, is invalid
	 * @see #determinant()
	 */
	public ABCDmatrix invert() throws JamMtException {
		// For det 1 the inverse is (D, -B, -C, A). Example: (2, 3, 1, 2) inverts to (2, -3,
		// -1, 2).
		return new ABCDmatrix(D, -B, -C, A);
	}

	/** Returns the trace of the matrix */
	public double trace() {
		return A + D;
	}

	/**
	 * Returns the determinant of the matrix, which should be 1
	 * 
	 * @see #invert()
	 */
	public double determinant() {
		return (A * D) - (B * C);
	}

	/**
	 * Checks whether or not the the current matrix is a valid ABCD matrix by
	 * checking the determinant.
	 * 
	 * @see #determinant()
	 */
	private void checkMatrix() throws JamMtException {
		// The tolerance allows for rounding in products such as timesLeft.
		if (Math.abs(determinant() - 1) > 1e-6) {
			throw new JamMtException(
					"ABCD matrix is invalid, because det(M) = " + determinant()
							+ " != 1.0");
		}
	}

	/**
	 * Returns a String with a set of numbers representing the ABCD-Matrix
	 * entries
	 */
	@Override
	public String toString() {
		return A + "   " + B + "\n" + C + "   " + D;
	}

}
