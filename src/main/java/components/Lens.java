package components;

import utils.ABCDmatrix;
import utils.Formatter;
import utils.JamMtException;

/**
 * A thin lens with focal lengths for the sagittal (x) and the tangential (y) plane.
 */
public class Lens extends Component {

	private double fx = 0.1, fy = 0.1;

	private double aperture = 0.0254;

	private double thickness = 0;

	/** A thin lens at z = 0 with f = 100 mm and an aperture of one inch. */
	public Lens() {
		setName("Lens");
	}

	public Lens(double z, double f, double aperture) throws JamMtException {
		this(z, f, f, aperture);
	}

	public Lens(double z, double fx, double fy, double aperture)
			throws JamMtException {
		setName("Lens");
		setPosition(z);
		setFocalLength("x", fx);
		setFocalLength("y", fy);
		setAperture(aperture);
	}

	/** Checks the plane name, "x" (sagittal) or "y" (tangential). */
	protected static void checkPlane(String plane) throws JamMtException {
		if (!"x".equals(plane) && !"y".equals(plane))
			throw new JamMtException("Unknown plane '" + plane
					+ "' (use \"x\" or \"y\").");
	}

	/** Returns the ABCD matrix of the thin lens: A = D = 1, B = 0, C = -1/f. */
	public ABCDmatrix getABCD(String plane) throws JamMtException {
		return new ABCDmatrix(1, 0, -1 / getFocalLength(plane), 1);
	}

	public double getFocalLength(String plane) throws JamMtException {
		checkPlane(plane);
		return plane.equals("x") ? fx : fy;
	}

	/** Sets the focal length of both planes. */
	public void setFocalLength(double f) throws JamMtException {
		if (f == 0)
			throw new JamMtException("The focal length must not be zero.");
		fx = f;
		fy = f;
		notifyObservers();
	}

	public void setFocalLength(String plane, double f) throws JamMtException {
		checkPlane(plane);
		if (f == 0)
			throw new JamMtException("The focal length must not be zero.");
		if (plane.equals("x"))
			fx = f;
		else
			fy = f;
		notifyObservers();
	}

	public double getAperture() {
		return aperture;
	}

	public void setAperture(double aperture) throws JamMtException {
		if (aperture < 0)
			throw new JamMtException("The aperture must not be negative (was "
					+ aperture + ").");
		this.aperture = aperture;
		notifyObservers();
	}

	/** The thickness along the beam; 0 for a thin lens. */
	public double getThickness() {
		return thickness;
	}

	public void setThickness(double thickness) throws JamMtException {
		if (thickness < 0)
			throw new JamMtException("The thickness must not be negative (was "
					+ thickness + ").");
		this.thickness = thickness;
		notifyObservers();
	}

	/** True if both planes have the same focal length. */
	public boolean isSymmetric() {
		return fx == fy;
	}

	@Override
	public String toString() {
		String s = super.toString() + ", f = " + Formatter.defaultFormat(fx * 1e3);
		if (!isSymmetric())
			s += " / " + Formatter.defaultFormat(fy * 1e3);
		return s + " mm";
	}
}
