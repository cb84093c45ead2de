package utils;

import components.Component;

/** The Observer interface: notified by a Component on every change. */
public interface Observer {

	/** Called by the component c after one of its parameters changed. */
	public void update(Component c);
}
