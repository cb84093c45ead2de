/*
 * Round-trips stored data. A Database with one material, a substrate using it and a thin lens is
 * written to a temporary file and read back. A settings table loaded from resources/XmlTest.jam,
 * with a material added, is written, reloaded and written a second time. The checks cover the
 * disabled flag, exact coefficients, material references resolved to the reading side's objects,
 * and a second write whose text matches the first.
 */
package tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import components.Cavity;
import components.Database;
import components.Lens;
import components.Material;
import components.Substrate;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import utils.Settings;

public class Database_Test {

	/**
	 * Three B and three C dispersion coefficients; both tests share this instance so that identity
	 * checks can compare against it.
	 */
	private final Material bk7 = new Material("BK7",
			new double[] { 1.03961212, 0.231792344, 1.01046945 },
			new double[] { 6.00069867E-15, 2.00179144E-14, 1.03560653E-10 });

	@Test
	public void testDatabaseRoundTrip() throws Exception {
		File f = File.createTempFile("jammt", ".jamDB");
		f.deleteOnExit();
		Database db = new Database("Test");
		// The disabled state is stored in the file and shows after reading as the " (disabled)"
		// suffix of toString.
		db.setEnabled(false);
		db.getMaterials().add(bk7);
		Substrate s = new Substrate(0, 1.5, 0.005, -0.1, 0.2, 0.0254);
		s.setMaterial(bk7);
		db.getSubstrates().add(s);
		db.getSubstrates().add(new Lens(0, 0.1, 0.0254));
		db.writeToFile(f.getPath());

		Database read = new Database(f);
		assertEquals("Test (disabled)", read.toString());
		Material m = read.getMaterials().get(0);
		// A delta of 0 demands that the coefficients survive writing and reading bit for bit.
		assertArrayEquals(bk7.getB(), m.getB(), 0);
		assertArrayEquals(bk7.getC(), m.getC(), 0);
		// the substrate refers to the database's own material
		Substrate rs = (Substrate) read.getSubstrates().get(0);
		assertSame(m, rs.getMaterial());
		assertEquals(0.2, rs.getRightRoc("y"), 0);
		assertEquals(0.1, read.getSubstrates().get(1).getFocalLength("x"), 0);
	}

	@Test
	public void testTableWithMaterialRoundTrip() throws Exception {
		// XmlTest.jam holds every component kind and a cavity, but no material, as a fresh
		// Settings knows none. Here the material is known on both sides.
		File f = File.createTempFile("jammt", ".jam");
		File g = File.createTempFile("jammt", ".jam");
		f.deleteOnExit();
		g.deleteOnExit();
		Settings sets = new Settings();
		// The material has to be known before loading so that the stored reference can resolve;
		// the reading side adds it too.
		sets.materials.add(bk7);
		sets.loadFromFile("resources/XmlTest.jam");
		((Substrate) sets.components.getComponents().get(2)).setMaterial(bk7);
		sets.writeToFile(f.getPath());

		Settings read = new Settings();
		read.materials.add(bk7);
		read.loadFromFile(f.getPath());
		Substrate m1 = (Substrate) read.components.getComponents().get(2);
		assertSame(bk7, m1.getMaterial());
		assertEquals(0.1, m1.getAngleInRadians(), 0);
		assertEquals(1, m1.getMirror());
		Cavity cav = read.CSdisp.getCavities().get(0);
		assertSame(m1, cav.getEndMirror("left"));
		// the beam follows the loaded table: 1 + lens + 2 per substrate
		assertEquals(6, read.beam.getNumberOfBeams());

		read.writeToFile(g.getPath());
		// A second write from the reloaded settings must give the same text, so nothing is lost or
		// reordered on the way.
		assertEquals(Files.readString(f.toPath()), Files.readString(g.toPath()));
	}
}
