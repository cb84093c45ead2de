package utils;

import components.Cavity;
import components.Component;
import components.Database;
import components.Lens;
import components.Material;
import components.PartialBeam;
import components.Substrate;

import io.XmlDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * The state of one optical table: its beam, components and cavities, the plot
 * and mode-matching settings, the equations and the theme. It is read from and
 * written to a <tt>.jam</tt> XML file.
 */
public class Settings {

	public static final String FS = File.separator;

	/** The folder of the user's JamMt files. */
	private static final File HOME = new File(System.getProperty("user.home"), ".jammt");

	public static final File THEME_FOLDER = new File(HOME, "themes");

	public static final File DB_FOLDER = new File(HOME, "databases");

	public static final File CONFIG_FILE = new File(HOME, "startup.jam");

	static {
		THEME_FOLDER.mkdirs();
		DB_FOLDER.mkdirs();
	}

	public Beam beam;
	public ComponentSet components = new ComponentSet();
	public CavitySet CSdisp;
	/** Lenses and substrates of the enabled databases. */
	public ComponentSet defaultLenses = new ComponentSet();
	/** Lenses offered to the mode-matching search. */
	public ComponentSet fittingLenses = new ComponentSet();
	/** Materials of the enabled databases. */
	public ArrayList<Material> materials = new ArrayList<Material>();
	/** User functions of the calculator. */
	public ArrayList<String> eqns = new ArrayList<String>();

	// plot
	public boolean rotate = false, info = true, autoScale = true, showTan = true;
	public String yAxis = "waistsize", y2Axis = "empty";
	/** User plot ranges: z in m, waistsize in mm, gouy phase in deg, radius of curvature in m. */
	public String xMin = "0", xMax = "1", yMin = "0", yMax = "1", y2Min = "0", y2Max = "1";
	private int resolution = 500;

	// mode matching
	public double target_w0 = 20e-6, target_z0_min = 0.79, target_z0_max = 0.8;
	public double target_w0_y = 20e-6, target_z0_min_y = 0.79, target_z0_max_y = 0.8;
	public double shiftingRange_start = 0, shiftingRange_end = 0.8;
	public double fitVisibility = 0.99, dx_min = 0.01;
	public int Nlenses = 2;
	public boolean right_focus = false, single_lens_use = false, nearby_solution = false,
			lens_overlap = false;
	private int gridSize = 100;

	public String theme = "default";

	/**
	 * The default table: a 370 µm waist at z = 0 of 1064 nm light, no
	 * components and no cavities.
	 */
	public Settings() {
		CSdisp = new CavitySet(this);
		try {
			beam = new Beam(new PartialBeam(370e-6, 0, 1064e-9), components, CSdisp);
		} catch (JamMtException je) {
			Logger.getLogger("JamMt").severe(je.toString());
		}
		CSdisp.setBeam(beam);
	}

	/** Returns the number of points along z of the plot. */
	public int getResolution() {
		return resolution;
	}

	/** @throws JamMtException if <tt>r</tt> is less than 2 */
	public void setResolution(int r) throws JamMtException {
		if (r < 2)
			throw new JamMtException("The resolution must be at least 2 (was " + r + ").");
		resolution = r;
	}

	/** Returns the number of grid steps of the mode-matching search. */
	public int getGridSize() {
		return gridSize;
	}

	/** @throws JamMtException if <tt>n</tt> is less than 1 */
	public void setGridSize(int n) throws JamMtException {
		if (n < 1)
			throw new JamMtException("The grid size must be at least 1 (was " + n + ").");
		gridSize = n;
	}

	/**
	 * Loads the table from the <tt>.jam</tt> file <tt>file</tt>. The existing
	 * beam, component set and cavity set are changed in place. Errors are
	 * logged; a file that cannot be read changes nothing and returns false.
	 */
	public boolean loadFromFile(String file) {
		try {
			Element root = new XmlDoc(file, false).getRoot();

			Element b = XmlDoc.getChild(root, "beam");
			double lambda = XmlDoc.getDouble(b, "lambda", beam.getWaveLength());
			if (!(lambda > 0))
				throw new JamMtException("The wavelength has to be greater than zero (was "
						+ lambda + ").");
			PartialBeam ini = new PartialBeam(XmlDoc.getDouble(b, "w0x", 370e-6),
					XmlDoc.getDouble(b, "z0x", 0), XmlDoc.getDouble(b, "w0y", 370e-6),
					XmlDoc.getDouble(b, "z0y", 0), lambda);

			ArrayList<Component> comps = readComponents(XmlDoc.getChild(root, "components"));

			ArrayList<Cavity> cavs = new ArrayList<Cavity>();
			for (Element e : XmlDoc.getChildren(XmlDoc.getChild(root, "cavities"), "cavity"))
				cavs.add(new Cavity(XmlDoc.getString(e, "name", ""),
						(Substrate) comps.get(XmlDoc.getInt(e, "left", 0)),
						(Substrate) comps.get(XmlDoc.getInt(e, "right", 0)),
						XmlDoc.getBoolean(e, "grouped", false),
						XmlDoc.getString(e, "leftFace", "right"),
						XmlDoc.getString(e, "rightFace", "left")));

			Element mm = XmlDoc.getChild(root, "modematching");
			ArrayList<Component> fit = readComponents(mm);

			Element p = XmlDoc.getChild(root, "plot");
			yAxis = XmlDoc.getString(p, "yAxis", yAxis);
			y2Axis = XmlDoc.getString(p, "y2Axis", y2Axis);
			autoScale = XmlDoc.getBoolean(p, "autoScale", autoScale);
			showTan = XmlDoc.getBoolean(p, "showTan", showTan);
			info = XmlDoc.getBoolean(p, "info", info);
			rotate = XmlDoc.getBoolean(p, "rotate", rotate);
			setResolution(XmlDoc.getInt(p, "resolution", resolution));
			xMin = XmlDoc.getString(p, "xMin", xMin);
			xMax = XmlDoc.getString(p, "xMax", xMax);
			yMin = XmlDoc.getString(p, "yMin", yMin);
			yMax = XmlDoc.getString(p, "yMax", yMax);
			y2Min = XmlDoc.getString(p, "y2Min", y2Min);
			y2Max = XmlDoc.getString(p, "y2Max", y2Max);

			target_w0 = XmlDoc.getDouble(mm, "target_w0", target_w0);
			target_z0_min = XmlDoc.getDouble(mm, "target_z0_min", target_z0_min);
			target_z0_max = XmlDoc.getDouble(mm, "target_z0_max", target_z0_max);
			target_w0_y = XmlDoc.getDouble(mm, "target_w0_y", target_w0_y);
			target_z0_min_y = XmlDoc.getDouble(mm, "target_z0_min_y", target_z0_min_y);
			target_z0_max_y = XmlDoc.getDouble(mm, "target_z0_max_y", target_z0_max_y);
			shiftingRange_start = XmlDoc.getDouble(mm, "shiftingRange_start", shiftingRange_start);
			shiftingRange_end = XmlDoc.getDouble(mm, "shiftingRange_end", shiftingRange_end);
			fitVisibility = XmlDoc.getDouble(mm, "fitVisibility", fitVisibility);
			dx_min = XmlDoc.getDouble(mm, "dx_min", dx_min);
			Nlenses = XmlDoc.getInt(mm, "Nlenses", Nlenses);
			setGridSize(XmlDoc.getInt(mm, "gridSize", gridSize));
			right_focus = XmlDoc.getBoolean(mm, "right_focus", right_focus);
			single_lens_use = XmlDoc.getBoolean(mm, "single_lens_use", single_lens_use);
			nearby_solution = XmlDoc.getBoolean(mm, "nearby_solution", nearby_solution);
			lens_overlap = XmlDoc.getBoolean(mm, "lens_overlap", lens_overlap);

			eqns.clear();
			for (Element e : XmlDoc.getChildren(XmlDoc.getChild(root, "equations"), "equation"))
				eqns.add(e.getTextContent());

			theme = XmlDoc.getString(XmlDoc.getChild(root, "theme"), "name", theme);

			// the cavities go first, so that the beam computed afterwards finds them
			CSdisp.getCavities().clear();
			components.setComponents(comps);
			CSdisp.getCavities().addAll(cavs);
			fittingLenses.setComponents(fit);
			beam.setInitialBeam(ini);
			return true;
		} catch (JamMtException | RuntimeException e) {
			Logger.getLogger("JamMt").severe("Cannot load " + file + ": " + e);
			return false;
		}
	}

	/** Reads the component elements below <tt>parent</tt>. */
	private ArrayList<Component> readComponents(Element parent) throws JamMtException {
		ArrayList<Component> list = new ArrayList<Component>();
		for (Element e : XmlDoc.getChildren(parent, null))
			list.add(XmlDoc.readComponent(e, materials));
		return list;
	}

	/** Writes the table to the <tt>.jam</tt> file <tt>file</tt>. Errors are logged. */
	public void writeToFile(String file) {
		try {
			XmlDoc doc = new XmlDoc(file, true);
			Element root = doc.addElement(null, "jammt");

			PartialBeam ini = beam.getInitialBeam();
			Element b = doc.addElement(root, "beam");
			XmlDoc.set(b, "w0x", ini.getWaistSize("x"));
			XmlDoc.set(b, "z0x", ini.getWaistPosition("x"));
			XmlDoc.set(b, "w0y", ini.getWaistSize("y"));
			XmlDoc.set(b, "z0y", ini.getWaistPosition("y"));
			XmlDoc.set(b, "lambda", ini.getWaveLength());

			ArrayList<Component> comps = components.getComponents();
			Element c = doc.addElement(root, "components");
			for (Component comp : comps)
				doc.addComponent(c, comp);

			Element cs = doc.addElement(root, "cavities");
			for (Cavity cav : CSdisp.getCavities()) {
				int l = comps.indexOf(cav.getEndMirror("left"));
				int r = comps.indexOf(cav.getEndMirror("right"));
				// a cavity whose end mirrors left the table is not saved
				if (l < 0 || r < 0)
					continue;
				Element e = doc.addElement(cs, "cavity");
				XmlDoc.set(e, "name", cav.getName());
				XmlDoc.set(e, "left", l);
				XmlDoc.set(e, "right", r);
				XmlDoc.set(e, "leftFace", cav.getLeftFace());
				XmlDoc.set(e, "rightFace", cav.getRightFace());
				XmlDoc.set(e, "grouped", cav.isGrouped());
			}

			Element p = doc.addElement(root, "plot");
			XmlDoc.set(p, "yAxis", yAxis);
			XmlDoc.set(p, "y2Axis", y2Axis);
			XmlDoc.set(p, "autoScale", autoScale);
			XmlDoc.set(p, "showTan", showTan);
			XmlDoc.set(p, "info", info);
			XmlDoc.set(p, "rotate", rotate);
			XmlDoc.set(p, "resolution", resolution);
			XmlDoc.set(p, "xMin", xMin);
			XmlDoc.set(p, "xMax", xMax);
			XmlDoc.set(p, "yMin", yMin);
			XmlDoc.set(p, "yMax", yMax);
			XmlDoc.set(p, "y2Min", y2Min);
			XmlDoc.set(p, "y2Max", y2Max);

			Element mm = doc.addElement(root, "modematching");
			XmlDoc.set(mm, "target_w0", target_w0);
			XmlDoc.set(mm, "target_z0_min", target_z0_min);
			XmlDoc.set(mm, "target_z0_max", target_z0_max);
			XmlDoc.set(mm, "target_w0_y", target_w0_y);
			XmlDoc.set(mm, "target_z0_min_y", target_z0_min_y);
			XmlDoc.set(mm, "target_z0_max_y", target_z0_max_y);
			XmlDoc.set(mm, "shiftingRange_start", shiftingRange_start);
			XmlDoc.set(mm, "shiftingRange_end", shiftingRange_end);
			XmlDoc.set(mm, "fitVisibility", fitVisibility);
			XmlDoc.set(mm, "dx_min", dx_min);
			XmlDoc.set(mm, "Nlenses", Nlenses);
			XmlDoc.set(mm, "gridSize", gridSize);
			XmlDoc.set(mm, "right_focus", right_focus);
			XmlDoc.set(mm, "single_lens_use", single_lens_use);
			XmlDoc.set(mm, "nearby_solution", nearby_solution);
			XmlDoc.set(mm, "lens_overlap", lens_overlap);
			for (Component fit : fittingLenses.getComponents())
				doc.addComponent(mm, fit);

			Element eq = doc.addElement(root, "equations");
			for (String s : eqns)
				doc.addElement(eq, "equation").setTextContent(s);

			XmlDoc.set(doc.addElement(root, "theme"), "name", theme);

			doc.write();
		} catch (JamMtException | RuntimeException e) {
			Logger.getLogger("JamMt").severe("Cannot write " + file + ": " + e);
		}
	}

	/**
	 * Reads every database in DB_FOLDER and refills <tt>defaultLenses</tt>
	 * and <tt>materials</tt> from the enabled ones.
	 */
	public void loadDatabases() {
		ArrayList<Component> lenses = new ArrayList<Component>();
		materials.clear();
		File[] files = DB_FOLDER.listFiles(new FileFilter(".jamDB"));
		if (files != null) {
			// sorted by name so that the lists do not depend on the file system's order
			Arrays.sort(files);
			for (File f : files) {
				Database db = new Database(f);
				if (!db.isEnabled())
					continue;
				materials.addAll(db.getMaterials());
				for (Lens l : db.getSubstrates())
					lenses.add(l);
			}
		}
		defaultLenses.setComponents(lenses);
	}
}
