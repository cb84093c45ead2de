package components;

import io.XmlDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.w3c.dom.Element;

import utils.JamMtException;
import utils.Settings;

/**
 * A named collection of materials and predefined lenses and substrates, kept
 * in a <tt>.jamDB</tt> XML file. Only enabled databases are offered by the
 * settings.
 */
public class Database {

	private String name = "";

	private boolean enabled = true;

	private ArrayList<Material> materials = new ArrayList<Material>();

	private ArrayList<Lens> substrates = new ArrayList<Lens>();

	/**
	 * Reads the database file <tt>f</tt>. Errors are logged; the database
	 * then keeps what was read so far.
	 */
	public Database(File f) {
		name = f.getName().replaceFirst("\\.jamDB$", "");
		try {
			Element root = new XmlDoc(f.getPath(), false).getRoot();
			name = XmlDoc.getString(root, "name", name);
			enabled = XmlDoc.getBoolean(root, "enabled", true);
			for (Element e : XmlDoc.getChildren(XmlDoc.getChild(root, "materials"), "material"))
				materials.add(XmlDoc.readMaterial(e));
			// substrates refer to the materials of this database
			for (Element e : XmlDoc.getChildren(XmlDoc.getChild(root, "substrates"), null))
				substrates.add((Lens) XmlDoc.readComponent(e, materials));
		} catch (JamMtException | RuntimeException e) {
			Logger.getLogger("JamMt").severe("Cannot read database " + f + ": " + e);
		}
	}

	/** An empty, enabled database named <tt>name</tt>. */
	public Database(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Returns the lenses and substrates; changes to the list change the database. */
	public ArrayList<Lens> getSubstrates() {
		return substrates;
	}

	/** Returns the materials; changes to the list change the database. */
	public ArrayList<Material> getMaterials() {
		return materials;
	}

	/** Writes the database to <tt>Settings.DB_FOLDER/name.jamDB</tt>. */
	public void writeToFile() {
		writeToFile(Settings.DB_FOLDER + Settings.FS + name + ".jamDB");
	}

	/** Writes the database to the file <tt>file</tt>. Errors are logged. */
	public void writeToFile(String file) {
		try {
			XmlDoc doc = new XmlDoc(file, true);
			Element root = doc.addElement(null, "database");
			XmlDoc.set(root, "name", name);
			XmlDoc.set(root, "enabled", enabled);
			Element m = doc.addElement(root, "materials");
			for (Material mat : materials)
				doc.addMaterial(m, mat);
			Element s = doc.addElement(root, "substrates");
			for (Lens l : substrates)
				doc.addComponent(s, l);
			doc.write();
		} catch (JamMtException | RuntimeException e) {
			Logger.getLogger("JamMt").severe("Cannot write database " + file + ": " + e);
		}
	}

	/** Lists the materials and the substrates, one a line. */
	public String contentsToString() {
		StringBuilder sb = new StringBuilder("Materials:\n");
		for (Material m : materials)
			sb.append("  ").append(m.getName()).append('\n');
		sb.append("\nSubstrates:\n");
		for (Lens l : substrates)
			sb.append("  ").append(l.getName()).append('\n');
		return sb.toString();
	}

	@Override
	public String toString() {
		return enabled ? name : name + " (disabled)";
	}
}
