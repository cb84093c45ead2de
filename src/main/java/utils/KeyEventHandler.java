/*
 * Turns arrow-key presses into nudges of the currently selected component. Shift steps by 0.1,
 * Control by 10 and no modifier by 1, and with Shift and Control both held the Shift branch wins.
 * Each step rotates a Substrate by that many degrees when the settings' rotate flag is set, and
 * otherwise shifts the component's position and its group. After any key the drawing area's plot
 * range and data are refreshed, and mainUpdate on the main window then runs according to the flag.
 */
package utils;

import components.Component;
import components.Lens;
import components.Substrate;

import gui.MainWindow;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;

public class KeyEventHandler extends KeyAdapter {
	
	private ComponentSet components;
	private CavitySet cs;
	private Settings sets;
	private boolean mainUpdate = true;
	
	public KeyEventHandler( Settings sets) {
		this.sets = sets;
		this.components = sets.components;
		this.cs = sets.CSdisp;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		
		// Arrow-key paths clear this, so they refresh only the plot range and data, and a moved lens
		// redraws through the beam. Any other key, or a moved analyzer or label, runs mainUpdate.
		mainUpdate = true;
		if ( e.isShiftDown() ) {
			handleShiftDown(key, components, cs);
		} else if ( e.isControlDown()) {
			handleControlDown(key);
		} else {
			handleKeyEvent(key, components, cs);	
		}		
		MainWindow.getInstance().getDrawingArea().updatePlotRange();
		MainWindow.getInstance().getDrawingArea().getPlotData();
		// With the flag cleared, mainUpdate still runs unless the current component is a Lens; a
		// null current is not a Lens, so it runs then too.
		if (mainUpdate || !(components.getCurrent() instanceof Lens)) MainWindow.getInstance().mainUpdate();


	}
	
	private void handleShiftDown(int key, ComponentSet components, CavitySet cavities) {
		Component current = components.getCurrent();
		if (key == KeyEvent.VK_LEFT) {
			if (sets.rotate && current instanceof Substrate) ((Substrate)current).rotateByDegrees(-0.1);
			else this.moveComponent(-0.1);
			mainUpdate = false;
		} else if (key == KeyEvent.VK_RIGHT) {
			if (sets.rotate && current instanceof Substrate) ((Substrate)current).rotateByDegrees(0.1);
			else this.moveComponent(0.1);
			mainUpdate = false;
		} else if (key == KeyEvent.VK_9 && current instanceof Substrate) {
		}
	}
	
	private void handleControlDown( int key) {
		Component current = components.getCurrent();
		if (key == KeyEvent.VK_LEFT) {
			if (sets.rotate && current instanceof Substrate) ((Substrate)current).rotateByDegrees(-10);
			else this.moveComponent(-10);
			mainUpdate = false;
		} else if (key == KeyEvent.VK_RIGHT) {
			if (sets.rotate && current instanceof Substrate) ((Substrate)current).rotateByDegrees(10);
			else this.moveComponent(10);
			mainUpdate = false;
		}
	}

	private void handleKeyEvent(int key, ComponentSet components, CavitySet cavities) {
		Component current = components.getCurrent();
		if ( current == null) return;
		switch( key) {
        case KeyEvent.VK_LEFT: 
        	if (sets.rotate && current instanceof Substrate) ((Substrate)current).rotateByDegrees(-1);
        	else this.moveComponent(-1);
        	mainUpdate = false;
            break;
        case KeyEvent.VK_RIGHT: 
        	if (sets.rotate && current instanceof Substrate) ((Substrate)current).rotateByDegrees(1);
        	else this.moveComponent(1);
        	mainUpdate = false;
            break;

		}
	}
	
	/**
	 * Passes the stored position through getGraphCoordinates, adds dx there and maps the sum back
	 * with getScreenCoordinates, so the step is in the units getGraphCoordinates returns. dx_new
	 * is the resulting change in stored position, and updateGroup shifts the component's group by
	 * that same amount.
	 */
	private void moveComponent(double dx) {
		Component comp = components.getCurrent();
		if ( comp == null) return;
		DrawingArea da = MainWindow.getInstance().getDrawingArea();
		double curPos, newPos, dx_new;
		curPos = comp.getPosition();
		newPos = da.getGraphCoordinates(curPos, 0.0).getX() + dx;
		newPos = da.getScreenCoordinates(newPos, 0.0).getX();
		dx_new = newPos - curPos;

		comp.setPosition(newPos);
		// Re-sorts the component list after the move so its natural ordering holds again.
		Collections.sort(components.getComponents());
		components.updateGroup(comp.getGroupID(), dx_new);
	}
}
