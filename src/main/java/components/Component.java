package components;

import java.util.ArrayList;

import utils.Formatter;
import utils.Observer;

/**
 * Base class of everything placed on the optical table. A component has a name, a position (in
 * metres) and a group ID (0 = no group). Every change is reported to the attached observers.
 */
public abstract class Component implements Comparable<Component>, Cloneable {

	private String name = "";

	private double position = 0;

	private int groupID = 0;

	private ArrayList<Observer> observers = new ArrayList<Observer>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		notifyObservers();
	}

	public double getPosition() {
		return position;
	}

	public void setPosition(double position) {
		this.position = position;
		notifyObservers();
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
		notifyObservers();
	}

	/** Registers the observer o; an observer already attached is not added twice. */
	public void attach(Observer o) {
		if (o != null && !observers.contains(o))
			observers.add(o);
	}

	/** Removes the observer o. */
	public void detach(Observer o) {
		observers.remove(o);
	}

	/** Tells every observer that this component changed. */
	protected void notifyObservers() {
		// A copy, so an observer may attach or detach while being notified.
		for (Observer o : new ArrayList<Observer>(observers))
			o.update(this);
	}

	/** Orders by position: -1 if this lies at or before c, else 1 (never 0). */
	@Override
	public int compareTo(Component c) {
		if (position <= c.getPosition())
			return -1;
		return 1;
	}

	/** Returns a copy without observers. */
	@Override
	public Object clone() {
		try {
			Component c = (Component) super.clone();
			c.observers = new ArrayList<Observer>();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	@Override
	public String toString() {
		return name + " @ z = " + Formatter.defaultFormat(position) + " m";
	}
}
