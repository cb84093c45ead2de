package utils;

import components.Cavity;
import components.Component;
import components.Lens;
import components.PartialBeam;
import components.Substrate;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class represents an overall beam which is the combination of multiple
 * PartialBeams. It abstracts them away unless there is information requested
 * about a partial beam.
 */
public class Beam implements Observer {

	/**
	 * The vector of partial beams which represent this beam. This vector
	 * contains at least 1 beam if the lense set is non-empty and exactly n+1
	 * beams if the lense set consists of n components.
	 * 
	 * @see #updateBeam()
	 */
	private List<PartialBeam> pbeam = new ArrayList<PartialBeam>();

	/** The wavelength of all partial beams. */
	private double lambda = 0;

	/**
	 * The set of components (lenses and beam analyzers) that are passed by the
	 * beam. Defaults to an empty set.
	 */
	private ComponentSet components = new ComponentSet();

	/**
	 * The collection of cavities to extract information in case of a cavity
	 * component.
	 */
	private CavitySet cavities;

	/**
	 * The smallest constructor asks only for the mandatory Beam properties
	 * which are the initial beam and the component set which the beam will
	 * pass.
	 */
	public Beam(PartialBeam b, ComponentSet comps, CavitySet cavities)
			throws JamMtException {
		// Cavities must be set before updateBeam, because mirror substrates look up their cavity
		// there.
		this.cavities = cavities;
		setWaveLength(b.getWaveLength());
		components = comps;
		components.setBeam(this);
		// The initial beam sits at index 0. updateBeam rebuilds every later entry from it.
		pbeam.add(0, b);
		updateBeam();
	}

	/** Replaces the currently used components by the given set. */
	public void setLenses(ComponentSet set) {
		// Detach the old lenses first so they no longer trigger updates of this beam.
		for (Lens l : this.components.getLenses())
			l.detach(this);
		this.components = set;
		for (Lens l : this.components.getLenses())
			l.attach(this);
		updateBeam();
	}

	/**
	 * Returns the number of partial beams that comprise this beam. Under usual
	 * circumstances, this is a number between 1 and the number of lenses in the
	 * lens set + 1.
	 */
	public int getNumberOfBeams() {
		return pbeam.size();
	}

	/**
	 * Returns the Vector of partial beams that comprise this total beam.
	 * <p>
	 * Notice: To avoid side effects, the partial beams contained in this vector
	 * should not be manipulated directly.
	 */
	public List<PartialBeam> getPartialBeams() {
		return pbeam;
	}

	/**
	 * Returns the origin of this total beam, i.e., the initial partial beam.
	 * Returns <tt>null</tt> if no no such beam exists. To change the beam's
	 * initial beam, use the setInitialBeam() method.
	 * 
	 * @see #setInitialBeam(PartialBeam)
	 */
	public PartialBeam getInitialBeam() {
		if (pbeam.size() == 0)
			return null;
		return pbeam.get(0);
	}

	/**
	 * Changes the initial beam to a new PartialBeam object.
	 * 
	 * @throws JamMtException
	 *             if the beam's wavelength is not greater than zero
	 */
	public void setInitialBeam(PartialBeam b) throws JamMtException {
		// Checked first, so an invalid wavelength leaves the current beams unchanged.
		setWaveLength(b.getWaveLength());
		pbeam.removeAll(pbeam);
		pbeam.add(b);
		updateBeam();
	}

	/**
	 * Another possibility to set the initial beam. w0 and z0 are the initial
	 * waist size and -position while <tt>lambda</tt> is the wavelength of the
	 * beam.
	 * 
	 * @throws JamMtException
	 *             if <tt>lambda</tt> is not greater than zero
	 */
	public void setInitialBeam(double w0x, double z0x, double w0y, double z0y,
			double lambda) throws JamMtException {
		// Checked first, so an invalid lambda leaves the current beams unchanged.
		setWaveLength(lambda);
		pbeam.removeAll(pbeam);
		pbeam.add(new PartialBeam(w0x, z0x, w0y, z0y, lambda));
		updateBeam();
	}

	/**
	 * Returns the end point of the total beam, i.e., the last partial beam.
	 * Notice that a beam in a valid JamMt should never be <tt>null</tt>!
	 */
	public PartialBeam getLast() {
		// Throws IndexOutOfBoundsException on an empty list.
		return pbeam.get(pbeam.size() - 1);
	}

	/**
	 * Returns the wavelength of this beam. All partial beams have the same
	 * wavelength, i.e., <tt>lambda</tt>.
	 */
	public double getWaveLength() {
		return lambda;
	}

	/**
	 * Changes the wavelength of the whole beam. To affect the interaction with
	 * lenses, an update should be issued explicitly.
	 */
	public void setWaveLength(double l) throws JamMtException {
		if (l <= 0)
			throw new JamMtException(
					"The wavelength has to be greater than zero (was " + l
							+ ").");

		lambda = l;
	}

	/**
	 * Returns the partial beam corresponding to the given location <tt>z</tt>.
	 */
	public PartialBeam getBeamAt(double z) {
		int i = getBeamIndex(z);
		return pbeam.get(i);
	}

	/**
	 * Returns the waist size of the partial beam located at position
	 * <tt>z</tt>. Notice that a beam's waist size is constant, so there won't
	 * be any difference within a single partial beam.
	 */
	public double getW0At(double z, String plane) {
		int i = getBeamIndex(z);
		return pbeam.get(i).getWaistSize(plane);
	}

	/**
	 * Returns the waist position of the partial beam located at position
	 * <tt>z</tt>. Notice that a beam's waist position is constant, so there
	 * won't be any difference within a single partial beam.
	 */
	public double getZ0At(double z, String plane) {
		int i = getBeamIndex(z);
		return pbeam.get(i).getWaistPosition(plane);
	}

	/** Returns the size of the beam at position <tt>z</tt> */
	public double getWaistSizeAt(double z, String plane) {
		int i = getBeamIndex(z);
		return pbeam.get(i).getSizeAt(z, plane);
	}

	/** Returns the radius of the wave front at position <tt>z</tt> */
	public double getRadiusAt(double z, String plane) {
		int i = getBeamIndex(z);
		return pbeam.get(i).getRadiusAt(z, plane);
	}

	/**
	 * Returns the total Gouy phase at position <tt>z</tt> relative to the beams
	 * waist position. Note that the Gouy phase difference delta_phi between to
	 * points a and b along a beam is given by
	 * <tt>delta_phi = getGouyPhaseAt(b) - getGouyPhaseAt(a)</tt>
	 * 
	 * @see PartialBeam#getGouyPhaseAt(double,String)
	 */
	public double getGouyPhaseAt(double z, String plane) {
		int i = getBeamIndex(z);
		return pbeam.get(i).getGouyPhaseAt(z, plane);
	}

	/** Returns the q-parameter of the partial beam at position <tt>z</tt> */
	public QParameter getQParameterAt(double z) {
		int i = getBeamIndex(z);
		return pbeam.get(i).getQParameterAt(z);
	}

	/**
	 * Returns the index number of the partial beam corresponding to the
	 * location <tt>z</tt> in this total beam. Returns 0 if there are no
	 * partial beams or no components (in either case, the initial partial beam
	 * is chosen), er n if the lens set consists of n components and the given
	 * <tt>z</tt> is greater than the position of the last lens in the set.
	 * 
	 * @return the index of the partial beam found
	 */
	private int getBeamIndex(double z) {
		// Each thin lens ends one partial beam. A substrate ends two: the one before it and the
		// one inside it. A z exactly on a face or thin lens belongs to the beam before it. Lenses
		// must be iterated in increasing position. Example: a lens at 0.1 and a substrate centred
		// at 0.3, 0.02 thick. Then z=0.2 gives 1, z=0.3 gives 2 (inside) and z=0.4 gives 3.
		int i = 0;
		for (Lens l : components.getLenses()) {
			double pos = l.getPosition();
			if (l instanceof Substrate) {
				if (z <= pos - l.getThickness() / 2)
					return i;
				i++; // exit left side
				if (z <= pos + l.getThickness() / 2)
					return i;
			} else
			// return index i of 1st lens left of this z-position
			if (z <= pos)
				return i;
			i++; // increase index pointing to partial beam after each lens
		}

		return i;
	}

	List<BeamObserver> bobs = new ArrayList<BeamObserver>();

	/** Registers a new observer 'o' for this beam. */
	public void attach(BeamObserver o) {
		bobs.add(o);
	}

	/** Removes the observer 'o' from this beam. */
	public void detach(BeamObserver o) {
		bobs.remove(o);
	}

	/** Removes all observers from this beam. */
	public void detachAll() {
		bobs.clear();
	}

	/** Fires an update to each registered observer, i.e. notifies them. */
	public void fireUpdate() {
		// An observer that attaches or detaches during beamUpdate makes the ArrayList iteration
		// throw ConcurrentModificationException.
		for (BeamObserver o : bobs)
			o.beamUpdate(this);
	}

	/**
	 * Computes the current beam structure for the given beam object using the
	 * complex beam parameter. q-Parameter can be affected by substrate and
	 * lenses, whereas waist properties of a beam remain constant in
	 * free-propagation. To include clipping calculation, use the
	 * {@link #isClippedBy(Component c)} method of this class.
	 */
	public void updateBeam() {
		// Requires an initial beam, because its wavelength is read below.
		PartialBeam b = getInitialBeam(); // each partial beam
		ABCDmatrix Mx = new ABCDmatrix(); // separate matrices for x and y axis
		ABCDmatrix My = new ABCDmatrix();
		double n; // index of refraction
		double pos; // position of element
		double lambda = b.getWaveLength(); // wavelength
		QParameter q; // current beam parameter(s)

		// The list is rebuilt from the initial beam. For n lenses with s substrates it ends with
		// n+s+1 entries.
		pbeam.removeAll(pbeam);
		pbeam.add(b);

		// On an exception the loop stops, and the last beam computed fills the entries that are
		// left, so that every position still finds its beam. Observers are still notified.
		try {

			for (Lens l : components.getLenses()) {

				// Substrate
				if (l instanceof Substrate) {
					Substrate s = (Substrate) l;
					n = s.getIndexOfRefraction();
					// The q-parameter is evaluated at the left face, not at the centre.
					pos = s.getPosition() - s.getThickness() / 2;

					// if mirror set to 'total' (at left or right face)
					if (s.getMirror() == 1 || s.getMirror() == 3) {
						// determine adjacent cavity
						Cavity cav = cavities.getCavity(s);
						// A substrate that is an end mirror of a cavity with an eigenmode takes
						// the eigenmode as its incoming beam.
						if (cav != null) {
							PartialBeam mode = cavities.getEigenMode(cav);
							// only if an eigenmode exists, use it as
							// partialBeam
							if (mode != null)
								b = mode;
						}
					}

					// QParameters are always relative to beam waist (x and y
					// independent from each other (!= complex))
					q = new QParameter(pos, // z
							(pos - b.getWaistPosition("x")), // zx
							(Math.PI * Math.pow(b.getWaistSize("x"), 2)) / lambda, // zRx
							(pos - b.getWaistPosition("y")), // zy
							(Math.PI * Math.pow(b.getWaistSize("y"), 2)) / lambda); // zRy

					Mx = s.getABCD("left", "x");
					My = s.getABCD("left", "y");
					q.propagate(Mx, My, pos);
					// The beam inside the substrate uses its refractive index n.
					b = q.toBeam(n, lambda);
					pbeam.add(b);
					// pos moves to the right face for the following propagation.
					pos += s.getThickness(); // update position

					// propagation through the substrate, then refraction at
					// the right face
					Mx = s.getABCD("prop", "x");
					My = s.getABCD("prop", "y");
					q.propagate(Mx, My, pos);
					Mx = s.getABCD("right", "x");
					My = s.getABCD("right", "y");
					q.propagate(Mx, My, pos);
					// Back in air after the right face, so the index is 1.0.
					b = q.toBeam(1.0, lambda);
					pbeam.add(b);

				} else {
					// Mirrors, mode matchers etc.
					pos = l.getPosition();
					// QParameters are always relative to beam waist
					q = new QParameter(pos, (pos - b.getWaistPosition("x")), // zx
							(Math.PI * Math.pow(b.getWaistSize("x"), 2))
									/ lambda, // zRx
							(pos - b.getWaistPosition("y")), // zy
							(Math.PI * Math.pow(b.getWaistSize("y"), 2))
									/ lambda); // zRy

					Mx = l.getABCD("x");
					My = l.getABCD("y");
					q.propagate(Mx, My, pos);
					// create new beam for each lens in the set
					b = q.toBeam(1.0, lambda);
					pbeam.add(b);
				}

			}

		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			while (pbeam.size() <= getBeamIndex(Double.POSITIVE_INFINITY))
				pbeam.add(b);
		}

		// inform the observers that we're done
		fireUpdate();

	}

	/**
	 * This method is called by a Component (Lens) to fire an Observer's update
	 * request. In fact, just calls updateBeam()...
	 */
	@Override
	public void update(Component comp) {
		// Only lens changes recompute the beam.
		if (comp instanceof Lens)
			this.updateBeam();
	}

	/**
	 * Determines whether or not the beam was clipped by a component c. The beam
	 * is clipped if the maximal expansion of the transversal Gaussian profile
	 * is greater than 1/3 of the substrate aperture.
	 * <tt>w<sub>max</sub> &nbsp;&gt;&nbsp; d/3</tt>
	 */
	public boolean isClippedBy(Component c) {
		double ap;

		if (!(c instanceof Lens))
			return false;

		Lens l = (Lens) c;

		// The aperture third is scaled by the cosine of the substrate angle. Example: 25.4 mm at
		// 60° gives 8.47 mm × 0.5 ≈ 4.23 mm. Only the x plane is compared.
		if (l instanceof Substrate)
			ap = ((l.getAperture()) / 3.0)
					* Math.cos(((Substrate) l).getAngleInRadians());
		else // all other lenses
			ap = (l.getAperture()) / 3.0;

		return (getWaistSizeAt(l.getPosition(), "x") > ap);
	}

}
