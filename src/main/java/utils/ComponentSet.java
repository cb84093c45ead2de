package utils;

import components.Component;
import components.Lens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The components on the optical table, kept in order of their position. The beam and the status
 * bar observe every component, so a change of a component recomputes the beam.
 */
public class ComponentSet {

	private ArrayList<Component> components = new ArrayList<Component>();

	/** The component the user acts on (menu Component, arrow keys). */
	private Component current = null;

	private Beam beam = null;

	private Observer statusBar = null;

	public ComponentSet() {
	}

	/** Appends the component, sorts the set and recomputes the beam. */
	public void addComponent(Component c) {
		components.add(c);
		Collections.sort(components);
		observe(c);
		updateBeam();
	}

	public void removeComponent(Component c) {
		components.remove(c);
		if (beam != null)
			c.detach(beam);
		if (statusBar != null)
			c.detach(statusBar);
		if (current == c)
			current = null;
		updateBeam();
	}

	public ArrayList<Component> getComponents() {
		return components;
	}

	/** Replaces all components by the given list. */
	public void setComponents(ArrayList<Component> list) {
		for (Component c : components) {
			if (beam != null)
				c.detach(beam);
			if (statusBar != null)
				c.detach(statusBar);
		}
		components = list;
		Collections.sort(components);
		for (Component c : components)
			observe(c);
		if (!components.contains(current))
			current = null;
		updateBeam();
	}

	/** Returns the lenses and substrates of this set in order. */
	public ArrayList<Lens> getLenses() {
		ArrayList<Lens> lenses = new ArrayList<Lens>();
		for (Component c : components)
			if (c instanceof Lens)
				lenses.add((Lens) c);
		return lenses;
	}

	/** Replaces the lenses of this set by the given ones and keeps the other components. */
	public void setLenses(ArrayList<Lens> lenses) {
		ArrayList<Component> list = new ArrayList<Component>();
		for (Component c : components)
			if (!(c instanceof Lens))
				list.add(c);
		list.addAll(lenses);
		setComponents(list);
	}

	public Component getCurrent() {
		return current;
	}

	public void setCurrent(Component c) {
		current = c;
	}

	public boolean contains(Component c) {
		return components.contains(c);
	}

	/** Returns the last lens of the set, or null. */
	public Lens getLastLens() {
		ArrayList<Lens> lenses = getLenses();
		if (lenses.isEmpty())
			return null;
		return lenses.get(lenses.size() - 1);
	}

	/** Returns the free space between the faces of two lenses, a before b. */
	public double getSpaceBetween(Lens a, Lens b) {
		return b.getPosition() - a.getPosition() - a.getThickness() / 2
				- b.getThickness() / 2;
	}

	/** Returns the system matrix from the first lens up to the position z. */
	public ABCDmatrix getABCDmatrixAt(double z, String plane) throws JamMtException {
		ABCDmatrix M = new ABCDmatrix();
		Double pos = null; // right face of the last lens passed

		for (Lens l : getLenses()) {
			double left = l.getPosition() - l.getThickness() / 2;
			if (left >= z)
				break;
			if (pos != null)
				M.timesLeft(new ABCDmatrix(1, left - pos, 0, 1));
			M.timesLeft(l.getABCD(plane));
			pos = left + l.getThickness();
		}
		if (pos != null)
			M.timesLeft(new ABCDmatrix(1, z - pos, 0, 1));
		return M;
	}

	/** Moves the other members of group gid by dx; gid 0 is no group. */
	public void updateGroup(int gid, double dx) {
		if (gid == 0)
			return;
		for (Component c : new ArrayList<Component>(components))
			if (c != current && c.getGroupID() == gid)
				c.setPosition(c.getPosition() + dx);
		Collections.sort(components);
	}

	/** Lets the beam observe the components; it is recomputed on their changes. */
	public void setBeam(Beam b) {
		for (Component c : components) {
			if (beam != null)
				c.detach(beam);
			c.attach(b);
		}
		beam = b;
	}

	/** Lets the status bar observe the components. */
	public void setStatusBar(Observer sb) {
		statusBar = sb;
		for (Component c : components)
			c.attach(sb);
	}

	private void observe(Component c) {
		if (beam != null)
			c.attach(beam);
		if (statusBar != null)
			c.attach(statusBar);
	}

	private void updateBeam() {
		if (beam != null && beam.getInitialBeam() != null)
			beam.updateBeam();
	}

	/**
	 * Returns true if the filter rules of the settings reject this set, whose resulting waist lies
	 * at z0, given the solutions accepted so far.
	 */
	public boolean vetoLensSet(double z0, Settings sets, Vector<ModematchingSolution> solutions) {
		ArrayList<Lens> lenses = getLenses();

		// the focus must lie behind the last lens
		if (sets.right_focus && getLastLens() != null && z0 <= getLastLens().getPosition())
			return true;

		for (int i = 0; i < lenses.size(); i++) {
			for (int j = i + 1; j < lenses.size(); j++) {
				if (sets.lens_overlap && getSpaceBetween(lenses.get(i), lenses.get(j)) <= 0)
					return true;
				if (sets.single_lens_use && focalLength(lenses.get(i)) == focalLength(lenses.get(j)))
					return true;
			}
		}

		if (sets.nearby_solution) {
			for (ModematchingSolution sol : solutions)
				if (isNear(sol.components, sets.dx_min))
					return true;
		}
		return false;
	}

	/** Same focal lengths (order ignored), e.g. the same choice of fitting lenses. */
	public boolean isComparableTo(ComponentSet set) {
		ArrayList<Lens> a = getLenses(), b = set.getLenses();
		if (a.size() != b.size())
			return false;
		double[] fa = new double[a.size()], fb = new double[b.size()];
		for (int i = 0; i < fa.length; i++) {
			fa[i] = focalLength(a.get(i));
			fb[i] = focalLength(b.get(i));
		}
		Arrays.sort(fa);
		Arrays.sort(fb);
		return Arrays.equals(fa, fb);
	}

	/** Same lenses at the same positions. */
	public boolean comparableTo(ComponentSet set) {
		return isNear(set, 0);
	}

	/** Same focal lengths in order, each position within dx of the other set's. */
	private boolean isNear(ComponentSet set, double dx) {
		ArrayList<Lens> a = getLenses(), b = set.getLenses();
		if (a.size() != b.size())
			return false;
		for (int i = 0; i < a.size(); i++) {
			if (focalLength(a.get(i)) != focalLength(b.get(i))
					|| Math.abs(a.get(i).getPosition() - b.get(i).getPosition()) > dx)
				return false;
		}
		return true;
	}

	private static double focalLength(Lens l) {
		try {
			return l.getFocalLength("x");
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
			return 0;
		}
	}
}
