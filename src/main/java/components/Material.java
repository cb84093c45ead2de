package components;

import utils.JamMtException;

/**
 * An optical material described by its Sellmeier coefficients:
 * n^2 = 1 + sum B_i l^2 / (l^2 - C_i), with the wavelength l in metres and C_i in m^2.
 */
public class Material {

	private String name;

	private double[] B, C;

	public Material(String name, double[] B, double[] C) {
		this.name = name;
		this.B = B;
		this.C = C;
	}

	public String getName() {
		return name;
	}

	public double[] getB() {
		return B;
	}

	public double[] getC() {
		return C;
	}

	/**
	 * Returns the index of refraction at the wavelength lambda (in metres).
	 *
	 * @throws JamMtException
	 *             if the Sellmeier equation gives no real index of at least 1
	 */
	public double getIndexOfRefraction(double lambda) throws JamMtException {
		double l2 = lambda * lambda;
		double n2 = 1;
		for (int i = 0; i < Math.min(B.length, C.length); i++)
			n2 += B[i] * l2 / (l2 - C[i]);
		if (!(n2 >= 1) || Double.isInfinite(n2))
			throw new JamMtException("Material " + name
					+ " has no valid index of refraction at " + lambda + " m.");
		return Math.sqrt(n2);
	}

	@Override
	public String toString() {
		return name;
	}
}
