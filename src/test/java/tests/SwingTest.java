package tests;

import components.Component;

import gui.LogDialog;
import gui.MainWindow;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Base of the tests that drive the program through its main window: menu items and buttons are
 * clicked on the event thread, fields filled, message boxes answered.
 */
public abstract class SwingTest {

	protected static MainWindow mw;
	protected static List<String> severe = new ArrayList<String>();

	/** Collects the SEVERE records instead of showing them in a modal log dialog. */
	private static Handler collector = new Handler() {
		public void publish(LogRecord r) {
			if (r.getLevel() == Level.SEVERE)
				severe.add(r.getMessage());
		}
		public void flush() {}
		public void close() {}
	};

	@BeforeClass
	public static void setUpClass() throws Exception {
		SwingUtilities.invokeAndWait(() -> mw = new MainWindow());
		quietLog();
		Logger.getLogger("JamMt").addHandler(collector);
	}

	/** Removes the log dialogs of the main windows, so that no SEVERE record blocks a test. */
	protected static void quietLog() {
		Logger log = Logger.getLogger("JamMt");
		for (Handler h : log.getHandlers())
			if (h instanceof LogDialog)
				log.removeHandler(h);
	}

	@AfterClass
	public static void tearDownClass() throws Exception {
		Logger.getLogger("JamMt").removeHandler(collector);
		edt(() -> mw.dispose());
	}

	@Before
	public void setUp() throws Exception {
		edt(() -> {
			mw.getCSdisp().getCavities().clear();
			mw.getOpticalComponents().setComponents(new ArrayList<Component>());
		});
		severe.clear();
	}

	@After
	public void tearDown() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				if (w != mw)
					w.dispose();
		});
		Assert.assertEquals("[]", severe.toString());
	}

	protected static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks the button or menu item held in field f of o, later on the event thread. */
	protected static void click(Object o, String f) throws Exception {
		AbstractButton b = (AbstractButton) field(o, f);
		SwingUtilities.invokeLater(() -> b.doClick());
		edt(() -> {});
	}

	protected static void type(Object o, String f, String text) throws Exception {
		JTextComponent t = (JTextComponent) field(o, f);
		edt(() -> t.setText(text));
	}

	protected static Object field(Object o, String name) throws Exception {
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	protected static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 200 && !cond.call(); i++)
			Thread.sleep(25);
		Assert.assertTrue(cond.call());
	}

	/** The showing window of class c. */
	protected static <T extends Window> T find(Class<T> c) throws Exception {
		waitFor(() -> showing(c) != null);
		return showing(c);
	}

	protected static <T extends Window> T showing(Class<T> c) {
		for (Window w : Window.getWindows())
			if (c.isInstance(w) && w.isShowing())
				return c.cast(w);
		return null;
	}

	/** Chooses the file path in the showing file chooser. */
	protected static void choose(String path) throws Exception {
		JFileChooser[] fc = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					fc[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			return fc[0] != null;
		});
		edt(() -> {
			fc[0].setSelectedFile(new File(path));
			fc[0].approveSelection();
		});
		edt(() -> {});
	}

	/** Answers the showing JOptionPane (a MessageBox or an input) and returns its message. */
	protected static String answer(String input) throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			return pane[0] != null;
		});
		edt(() -> {
			if (input != null)
				pane[0].setInputValue(input);
			pane[0].setValue(JOptionPane.OK_OPTION);
		});
		edt(() -> {});
		return "" + pane[0].getMessage();
	}

}
