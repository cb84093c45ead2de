package components;

import java.util.logging.Logger;

import utils.JamMtException;
import utils.QParameter;

/**
 * A Gaussian beam between two components, given by its waist size and waist position in the
 * sagittal (x) and tangential (y) plane and by its wavelength (in the medium it travels in).
 */
public class PartialBeam implements Cloneable {

	private double w0x, z0x, w0y, z0y;

	private double lambda;

	/** A round beam. */
	public PartialBeam(double w0, double z0, double lambda) {
		this(w0, z0, w0, z0, lambda);
	}

	public PartialBeam(double w0x, double z0x, double w0y, double z0y,
			double lambda) {
		this.w0x = w0x;
		this.z0x = z0x;
		this.w0y = w0y;
		this.z0y = z0y;
		this.lambda = lambda;
	}

	/** The waist size of the plane "y", else of the plane "x". */
	public double getWaistSize(String plane) {
		return "y".equals(plane) ? w0y : w0x;
	}

	/** The waist position of the plane "y", else of the plane "x". */
	public double getWaistPosition(String plane) {
		return "y".equals(plane) ? z0y : z0x;
	}

	public double getWaveLength() {
		return lambda;
	}

	public void setWaistPosition(double zx, double zy) {
		z0x = zx;
		z0y = zy;
	}

	/** The Rayleigh range pi w0^2 / lambda. */
	private double getRayleighRange(String plane) {
		return Math.PI * Math.pow(getWaistSize(plane), 2) / lambda;
	}

	/** The beam radius at z. */
	public double getSizeAt(double z, String plane) {
		double dz = z - getWaistPosition(plane);
		return getWaistSize(plane)
				* Math.sqrt(1 + Math.pow(dz / getRayleighRange(plane), 2));
	}

	/** The wavefront radius at z, dz (1 + (zR/dz)^2); infinite at the waist. */
	public double getRadiusAt(double z, String plane) {
		double dz = z - getWaistPosition(plane);
		if (dz == 0)
			return Double.POSITIVE_INFINITY;
		return dz * (1 + Math.pow(getRayleighRange(plane) / dz, 2));
	}

	/** The Gouy phase at z relative to the waist, atan(dz/zR), in radians. */
	public double getGouyPhaseAt(double z, String plane) {
		return Math.atan((z - getWaistPosition(plane)) / getRayleighRange(plane));
	}

	/** The q-parameter at z: (z - z0) + i zR per plane. */
	public QParameter getQParameterAt(double z) {
		try {
			return new QParameter(z, z - z0x, getRayleighRange("x"), z - z0y,
					getRayleighRange("y"));
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			return null;
		}
	}

	/** The mode overlap (0..1) of this beam with b in one plane. */
	public double calculateOverlap(PartialBeam b, String plane) {
		double w1 = getWaistSize(plane);
		double w2 = b.getWaistSize(plane);
		double dz = getWaistPosition(plane) - b.getWaistPosition(plane);
		double s = Math.pow(w1 / w2 + w2 / w1, 2)
				+ Math.pow(lambda * dz / (Math.PI * w1 * w2), 2);
		return Math.sqrt(4 / s);
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	@Override
	public String toString() {
		return "w0 = " + w0x + " / " + w0y + " m, z0 = " + z0x + " / " + z0y
				+ " m, lambda = " + lambda + " m";
	}
}
