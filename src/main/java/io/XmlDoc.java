package io;

import components.BeamAnalyzer;
import components.Component;
import components.Lens;
import components.Material;
import components.Substrate;
import components.TextLabel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import utils.JamMtException;

/**
 * A thin wrapper around a DOM document, used by Settings (.jam files) and
 * Database (.jamDB files). It also holds the XML form of a component and of a
 * material, which both file kinds share.
 */
public class XmlDoc {

	/** The file this document was read from or will be written to. */
	private String file;

	private Document doc;

	/**
	 * Reads the XML file <tt>file</tt>, or starts a new empty document for it
	 * when <tt>create</tt> is true.
	 * 
	 * @throws JamMtException
	 *             if the file cannot be read or parsed
	 */
	public XmlDoc(String file, boolean create) throws JamMtException {
		this.file = file;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			if (create)
				doc = f.newDocumentBuilder().newDocument();
			else
				doc = f.newDocumentBuilder().parse(new File(file));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new JamMtException("Cannot read XML file " + file + ": " + e.getMessage());
		}
	}

	/** Returns the root element, or <tt>null</tt> for a new document. */
	public Element getRoot() {
		return doc.getDocumentElement();
	}

	/**
	 * Appends a new element <tt>name</tt> to <tt>parent</tt>; a <tt>null</tt>
	 * parent makes it the root of the document.
	 */
	public Element addElement(Element parent, String name) {
		Element e = doc.createElement(name);
		if (parent == null)
			doc.appendChild(e);
		else
			parent.appendChild(e);
		return e;
	}

	/** Writes the document, indented, to the file given to the constructor. */
	public void write() throws JamMtException {
		try (OutputStream out = new FileOutputStream(file)) {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			// the declaration is written here, so that the root element starts a line of its own
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator())
					.getBytes(StandardCharsets.UTF_8));
			t.transform(new DOMSource(doc), new StreamResult(out));
		} catch (TransformerException | IOException e) {
			throw new JamMtException("Cannot write XML file " + file + ": " + e.getMessage());
		}
	}

	/** Returns the child elements of <tt>e</tt> named <tt>name</tt>, in order. */
	public static ArrayList<Element> getChildren(Element e, String name) {
		ArrayList<Element> list = new ArrayList<Element>();
		if (e == null)
			return list;
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && (name == null || n.getNodeName().equals(name)))
				list.add((Element) n);
		}
		return list;
	}

	/** Returns the first child element named <tt>name</tt>, or <tt>null</tt>. */
	public static Element getChild(Element e, String name) {
		ArrayList<Element> list = getChildren(e, name);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Sets the attribute <tt>attr</tt> to the text of <tt>value</tt>. */
	public static void set(Element e, String attr, Object value) {
		e.setAttribute(attr, String.valueOf(value));
	}

	/** Returns the attribute <tt>attr</tt>, or <tt>def</tt> when it is missing. */
	public static String getString(Element e, String attr, String def) {
		if (e == null || !e.hasAttribute(attr))
			return def;
		return e.getAttribute(attr);
	}

	public static double getDouble(Element e, String attr, double def) {
		return Double.parseDouble(getString(e, attr, "" + def));
	}

	public static int getInt(Element e, String attr, int def) {
		return Integer.parseInt(getString(e, attr, "" + def));
	}

	public static boolean getBoolean(Element e, String attr, boolean def) {
		return Boolean.parseBoolean(getString(e, attr, "" + def));
	}

	/**
	 * Appends the element of component <tt>c</tt> (lens, substrate,
	 * textlabel or beamanalyzer) to <tt>parent</tt>. Lengths are in metres,
	 * a substrate's angle in radians (both read back exactly).
	 */
	public Element addComponent(Element parent, Component c) throws JamMtException {
		Element e;
		if (c instanceof Substrate) {
			Substrate s = (Substrate) c;
			// a copy turned back to normal incidence gives the thickness the setter takes
			Substrate flat = (Substrate) s.clone();
			flat.setAngleInRadians(0);
			e = addElement(parent, "substrate");
			set(e, "aperture", s.getAperture());
			set(e, "thickness", flat.getThickness());
			set(e, "n", s.getIndexOfRefraction());
			set(e, "leftRocX", s.getLeftRoc("x"));
			set(e, "leftRocY", s.getLeftRoc("y"));
			set(e, "rightRocX", s.getRightRoc("x"));
			set(e, "rightRocY", s.getRightRoc("y"));
			set(e, "angle", s.getAngleInRadians());
			set(e, "mirror", s.getMirror());
			if (s.getMaterial() != null)
				set(e, "material", s.getMaterial().getName());
		} else if (c instanceof Lens) {
			Lens l = (Lens) c;
			e = addElement(parent, "lens");
			set(e, "fx", l.getFocalLength("x"));
			set(e, "fy", l.getFocalLength("y"));
			set(e, "aperture", l.getAperture());
			set(e, "thickness", l.getThickness());
		} else if (c instanceof TextLabel) {
			e = addElement(parent, "textlabel");
			set(e, "label", ((TextLabel) c).getLabel());
		} else if (c instanceof BeamAnalyzer) {
			e = addElement(parent, "beamanalyzer");
		} else
			throw new JamMtException("Unknown component " + c);
		set(e, "name", c.getName());
		set(e, "position", c.getPosition());
		set(e, "group", c.getGroupID());
		return e;
	}

	/**
	 * Builds the component described by <tt>e</tt>. A substrate's material is
	 * looked up by name in <tt>materials</tt>; an unknown one is left out.
	 * 
	 * @throws JamMtException
	 *             for an unknown element or an invalid value
	 */
	public static Component readComponent(Element e, ArrayList<Material> materials)
			throws JamMtException {
		String kind = e.getNodeName();
		String name = getString(e, "name", "");
		double z = getDouble(e, "position", 0);
		int gid = getInt(e, "group", 0);
		Component c;

		if (kind.equals("substrate")) {
			Substrate s = new Substrate();
			s.setPosition(z);
			s.setAperture(getDouble(e, "aperture", s.getAperture()));
			s.setThickness(getDouble(e, "thickness", s.getThickness()));
			s.setIndexOfRefraction(getDouble(e, "n", s.getIndexOfRefraction()));
			s.setLeftRoc(getDouble(e, "leftRocX", s.getLeftRoc("x")), "x");
			s.setLeftRoc(getDouble(e, "leftRocY", s.getLeftRoc("y")), "y");
			s.setRightRoc(getDouble(e, "rightRocX", s.getRightRoc("x")), "x");
			s.setRightRoc(getDouble(e, "rightRocY", s.getRightRoc("y")), "y");
			s.setAngleInRadians(getDouble(e, "angle", 0));
			s.setMirror(getInt(e, "mirror", 0));
			String mat = getString(e, "material", null);
			if (mat != null && materials != null)
				for (Material m : materials)
					if (m.getName().equals(mat)) {
						s.setMaterial(m);
						break;
					}
			c = s;
		} else if (kind.equals("lens")) {
			Lens l = new Lens(z, getDouble(e, "fx", 1), getDouble(e, "fy", 1),
					getDouble(e, "aperture", 0.0254));
			l.setThickness(getDouble(e, "thickness", 0));
			c = l;
		} else if (kind.equals("textlabel"))
			c = new TextLabel(name, getString(e, "label", ""), z, gid);
		else if (kind.equals("beamanalyzer"))
			c = new BeamAnalyzer(name, z);
		else
			throw new JamMtException("Unknown component element <" + kind + ">");

		c.setName(name);
		c.setGroupID(gid);
		return c;
	}

	/**
	 * Appends the element of material <tt>m</tt> with its Sellmeier
	 * coefficients, each list separated by blanks.
	 */
	public Element addMaterial(Element parent, Material m) {
		Element e = addElement(parent, "material");
		set(e, "name", m.getName());
		set(e, "B", join(m.getB()));
		set(e, "C", join(m.getC()));
		return e;
	}

	/** Builds the material described by <tt>e</tt>. */
	public static Material readMaterial(Element e) {
		return new Material(getString(e, "name", ""), split(getString(e, "B", "")),
				split(getString(e, "C", "")));
	}

	private static String join(double[] v) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < v.length; i++)
			sb.append(i == 0 ? "" : " ").append(v[i]);
		return sb.toString();
	}

	private static double[] split(String s) {
		String t = s.trim();
		if (t.isEmpty())
			return new double[0];
		String[] parts = t.split("\\s+");
		double[] v = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
			v[i] = Double.parseDouble(parts[i]);
		return v;
	}
}
