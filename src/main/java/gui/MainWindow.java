/*
 * Holds the one main frame, which other windows reach through getInstance. The constructor builds
 * a Settings table (databases first, then the start-up file when it exists), wires the resize
 * listener and every menu item, then calls setSettings. setSettings builds the plot, component
 * layer, status bar and key handler on that table, and is called again when a file is opened or
 * the table is reset. Every menu action goes through actionPerformed, which always ends in
 * mainUpdate so the views and View check boxes match the table.
 */
package gui;

import components.BeamAnalyzer;
import components.Component;
import components.Lens;
import components.Material;
import components.Substrate;
import components.TextLabel;

import io.IOFile;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import ui.Ui_MainWindow;

import utils.Beam;
import utils.CavitySet;
import utils.ColorTheme;
import utils.ComponentDrawer;
import utils.ComponentSet;
import utils.DrawingArea;
import utils.JamMtException;
import utils.KeyEventHandler;
import utils.MathParser;
import utils.Settings;

/**
 * The main window: joins the settings (the optical table), the plot, the status bar, the key
 * handler and the colour theme, and wires every menu item to its action.
 */
@SuppressWarnings("serial")
public class MainWindow extends Ui_MainWindow implements ActionListener {

	/**
	 * Stays null until the first MainWindow is built; the dialogs and editors rely on it being
	 * set.
	 */
	private static MainWindow instance;

	private Settings sets;
	private DrawingArea da;
	private ComponentDrawer cd;
	private StatusBar sb;
	private KeyEventHandler keh;
	/** Held here: java.util.logging keeps loggers only weakly, and with them the log dialog. */
	private Logger logger = Logger.getLogger("JamMt");

	/** The .jam file of the table, "" until opened or saved. */
	private String fileName = "";

	public static MainWindow getInstance() {
		return instance;
	}

	/** Builds the window on the start-up file (when it exists) and the databases. */
	public MainWindow() {
		// Assigned before anything else, so any getInstance call made while the rest of the
		// constructor runs already returns this window.
		instance = this;

		LogDialog log = new LogDialog();
		log.setLevel(Level.SEVERE);
		logger.addHandler(log);

		// The databases come first: the table's substrates find their materials there.
		Settings s = new Settings();
		s.loadDatabases();
		if (Settings.CONFIG_FILE.exists())
			s.loadFromFile(Settings.CONFIG_FILE.getAbsolutePath());

		statusPanel.setLayout(new BorderLayout());
		// Reads da and cd when the event fires, so it resizes whichever views the latest
		// setSettings created; both layers always cover the whole pane.
		jlp.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				da.setBounds(0, 0, jlp.getWidth(), jlp.getHeight());
				cd.setBounds(0, 0, jlp.getWidth(), jlp.getHeight());
				mainUpdate();
			}
		});
		// Recursion into sub-menus is done by listenTo, so nested items such as the group numbers
		// also reach actionPerformed.
		for (int i = 0; i < menubar.getMenuCount(); i++)
			listenTo(menubar.getMenu(i));

		setSettings(s);
		setSize(900, 600);
	}

	/** Adds this window as listener to every item of the menu m and its sub-menus. */
	private void listenTo(JMenu m) {
		for (int i = 0; i < m.getItemCount(); i++) {
			JMenuItem item = m.getItem(i);
			// JMenu.getItem gives null for separators, which is why null items are skipped.
			if (item instanceof JMenu)
				listenTo((JMenu) item);
			else if (item != null)
				item.addActionListener(this);
		}
	}

	/** Joins the plot, the status bar and the key handler to a table. */
	private void setSettings(Settings s) {
		// Null only on the first call. Later calls detach the old views from the old beam and
		// remove them, so only one set of views is ever on screen.
		if (sets != null) {
			sets.beam.detachAll();
			jlp.removeAll();
			statusPanel.removeAll();
		}
		sets = s;

		// The component drawer is built on the drawing area, so da must exist first; both are
		// attached to the beam to be told of its changes.
		da = new DrawingArea(sets);
		cd = new ComponentDrawer(sets, da);
		sets.beam.attach(da);
		sets.beam.attach(cd);
		// The component layer sits above the plot and gets the mouse and key input.
		jlp.add(da, JLayeredPane.DEFAULT_LAYER);
		jlp.add(cd, JLayeredPane.PALETTE_LAYER);
		// Set here as well, because the resize listener fires only when the pane's size changes,
		// not when the views are replaced.
		da.setBounds(0, 0, jlp.getWidth(), jlp.getHeight());
		cd.setBounds(0, 0, jlp.getWidth(), jlp.getHeight());

		ColorTheme theme;
		// A theme name that cannot be loaded is logged and replaced by "default"; only if that
		// also fails does construction stop with an IllegalStateException.
		try {
			theme = new ColorTheme(sets.theme);
		} catch (JamMtException je) {
			logger.warning(je.toString());
			try {
				theme = new ColorTheme("default");
			} catch (JamMtException e) {
				throw new IllegalStateException(e);
			}
		}
		theme.apply(da);
		theme.apply(cd);

		sb = new StatusBar(sets);
		statusPanel.add(sb);
		statusPanel.revalidate();

		keh = new KeyEventHandler(sets);
		cd.addKeyListener(keh);
		// Keys reach the key handler only while the component layer has focus, which the mouse
		// listener below requests on each press.
		cd.setFocusable(true);
		// Tab and Ctrl+Tab select the next and previous component.
		cd.setFocusTraversalKeysEnabled(false);
		cd.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				cd.requestFocusInWindow();
			}
		});

		mainUpdate();
		cd.requestFocusInWindow();
	}

	public Settings getSettings() {
		return sets;
	}

	public Beam getBeam() {
		return sets.beam;
	}

	public ComponentSet getOpticalComponents() {
		return sets.components;
	}

	public CavitySet getCSdisp() {
		return sets.CSdisp;
	}

	public DrawingArea getDrawingArea() {
		return da;
	}

	public JFrame getMainWnd() {
		return this;
	}

	/** Redraws the plot, the components and the status bar; the View check boxes follow the table. */
	public void mainUpdate() {
		// The check boxes follow the table, so after opening a file they show its view flags, not
		// the previous ones.
		verbose.setSelected(sets.info);
		autoscale.setSelected(sets.autoScale);
		orth_plane.setSelected(sets.showTan);
		da.updatePlotRange();
		da.getPlotData();
		da.repaint();
		cd.repaint();
		sb.beamUpdate(sets.beam);
	}

	/** Opens the .jam file fname as the new table; a file that cannot be read changes nothing. */
	public void open(String fname) {
		// A fresh Settings is loaded, so when loadFromFile returns false the current table, views
		// and file name stay untouched.
		Settings s = new Settings();
		s.loadDatabases();
		if (!s.loadFromFile(fname))
			return;
		fileName = fname;
		setSettings(s);
	}

	/** Writes the table to the .jam file fname. */
	public void save(String fname) {
		// Example: "table" is saved as "table.jam", and that name is kept so a later Save writes
		// there without a dialog.
		if (!fname.endsWith(".jam"))
			fname += ".jam";
		sets.writeToFile(fname);
		fileName = fname;
	}

	/** Reads a measured beam (z and beam radius in metres) and draws it on the plot. */
	public void importBeamData(String fname) {
		da.setImportedData(new MathParser("$1", fname).getValues(),
				new MathParser("$2", fname).getValues());
		mainUpdate();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Read before the branches run. Open and reset replace sets inside a branch, and the final
		// mainUpdate then works on the new table.
		ComponentSet comps = sets.components;
		Component cur = comps.getCurrent();

		try {
			if (src == open) {
				String fname = new IOFile(sets).showDialog(this, "Open");
				if (!fname.equals(""))
					open(fname);
			} else if (src == save && !fileName.equals("")) {
				save(fileName);
			} else if (src == save || src == saveAs) {
				String fname = new IOFile(sets).showDialog(this, "Save as");
				if (!fname.equals(""))
					save(fname);
			} else if (src == reset) {
				Settings s = new Settings();
				s.loadDatabases();
				fileName = "";
				setSettings(s);
			} else if (src == clear_plot) {
				da.clearImportedData();
			} else if (src == export) {
				String fname = new IOFile(sets).showDialog(this, "Export plot data");
				if (!fname.equals(""))
					da.exportData(fname);
			} else if (src == import_data) {
				String fname = new IOFile(sets).showDialog(this, "Import beam data");
				if (!fname.equals(""))
					importBeamData(fname);
			} else if (src == settings) {
				new SaveStartUpFile(this, sets);
			} else if (src == quit) {
				System.exit(0);
			} else if (src == add_substrate) {
				new SubstrateEditor(this, null, sets.materials, comps);
			} else if (src == add_beam_analyzer) {
				BeamAnalyzer ba = new BeamAnalyzer("Beam analyzer", 0.0);
				comps.addComponent(ba);
				comps.setCurrent(ba);
			} else if (src == add_text_label) {
				new TextLabelEditor(this, null);
			} else if (src == add_material) {
				Material m = new MaterialEditor(this, null).getChosenMaterial();
				if (m != null)
					sets.materials.add(m);
			} else if (src == initial_beam) {
				new BeamEditor(this, sets.beam);
			} else if (src == move || src == rotate) {
				sets.rotate = (src == rotate);
			} else if (src == verbose || src == autoscale || src == orth_plane) {
				sets.info = verbose.isSelected();
				sets.autoScale = autoscale.isSelected();
				sets.showTan = orth_plane.isSelected();
			} else if (e.getActionCommand().contains("_zoom")) {
				String cmd = e.getActionCommand();
				// The part before the underscore names the axis and the ending picks the factor;
				// for example "x_zoomIn" gives axis "x" and 0.5, any other ending gives 2.0.
				da.zoom(cmd.substring(0, cmd.indexOf('_')), cmd.endsWith("In") ? 0.5 : 2.0);
			} else if (src == disp_settings) {
				new PlotSettingsDialog(this);
			} else if (src == edit) {
				editComponent(cur);
			} else if (src == delete && cur != null) {
				comps.removeComponent(cur);
			} else if (src == flip && cur instanceof Substrate) {
				flip((Substrate) cur);
			} else if (src == next || src == previous) {
				ArrayList<Component> list = comps.getComponents();
				if (!list.isEmpty()) {
					// Adding size-1 instead of subtracting 1 steps backwards without a negative
					// index. Example with 3 components, current at 0, Previous: 0+2=2, 2%3=2, the
					// last one. With no current component the first is chosen.
					int i = list.indexOf(cur) + (src == next ? 1 : list.size() - 1);
					comps.setCurrent(list.get(cur == null ? 0 : i % list.size()));
				}
			} else if (((JMenuItem) src).getParent() == jMenu11.getPopupMenu() && cur != null) {
				cur.setGroupID(Integer.parseInt(((JMenuItem) src).getText()));
			} else if (src == ungroup && cur != null) {
				cur.setGroupID(0);
			} else if (src == ungroup_all) {
				for (Component c : comps.getComponents())
					c.setGroupID(0);
			} else if (src == monolithic || src == left_em || src == right_em) {
				// The codes match makeCavity in CavityInformation: 3 monolithic, 1 left end
				// mirror, 2 right end mirror.
				if (!(cur instanceof Substrate))
					throw new JamMtException("Only a substrate can be an end mirror.");
				((Substrate) cur).setMirror(src == monolithic ? 3 : src == left_em ? 1 : 2);
			} else if (src == modematching) {
				new ModeMatchDialog(this);
			} else if (src == calculator) {
				new Calculator(this);
			} else if (src == thermal_lens) {
				new ThermalLensEstimator(this);
			} else if (src == component_overview) {
				new SubstrateManager(this, "Component overview", comps);
			} else if (src == import_db) {
				new DatabaseManager(this, sets);
			} else if (src == beam_analyzer) {
				new BeamAnalyzerManager(this);
			} else if (src == cavities) {
				new CavityInformation(this);
			} else if (src == documentation) {
				new HelpGui(this);
			}
		} catch (JamMtException je) {
			// The message is shown and mainUpdate still runs after the catch.
			new MessageBox(this, je.getMessage());
		}
		mainUpdate();
	}

	/** Opens the editor that fits the component c. */
	private void editComponent(Component c) {
		// No current component, or a kind not listed here, opens no editor.
		if (c instanceof Lens) {
			new SubstrateEditor(this, (Lens) c, sets.materials, sets.components);
		} else if (c instanceof TextLabel) {
			new TextLabelEditor(this, (TextLabel) c);
		} else if (c instanceof BeamAnalyzer) {
			BeamAnalyzerManager.editPosition(this, this, (BeamAnalyzer) c, sets.components);
		}
	}

	/** Turns the substrate s round: its faces and mirror flags change sides. */
	private void flip(Substrate s) throws JamMtException {
		// Each plane swaps the two radii and negates them. Example: left 0.1 and right -0.2 become
		// left 0.2 and right -0.1.
		for (String plane : new String[] { "x", "y" }) {
			double left = s.getLeftRoc(plane);
			s.setLeftRoc(-s.getRightRoc(plane), plane);
			s.setRightRoc(-left, plane);
		}
		// 3 - m swaps 1 and 2; a monolithic (3) or unmarked substrate keeps its flag.
		if (s.getMirror() == 1 || s.getMirror() == 2)
			s.setMirror(3 - s.getMirror());
	}

	public static void main(String[] args) {
		// The window is built and shown on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new MainWindow().setVisible(true);
			}
		});
	}
}
