/*
 * Tests ComponentSet.vetoLensSet, which returns true when a lens arrangement is to be rejected,
 * against one Settings flag at a time. setUp clears all four flags and gives each test a fresh
 * list, and each test then enables only the flag it exercises. The first argument is a position
 * and the last is a vector of earlier ModematchingSolution results.
 */
package tests;

import components.Component;
import components.Lens;
import components.PartialBeam;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import utils.ComponentSet;
import utils.JamMtException;
import utils.ModematchingSolution;
import utils.Settings;

public class LensFitter_Test {
	/**
	 * Reset before every test so that no flag leaks from one test into the next.
	 */
	Settings settings;
	ArrayList<Component> list;

	@Before
    public void setUp() {
		settings = new Settings();
		settings.right_focus = false;
		settings.lens_overlap = false;
		settings.single_lens_use = false;
		settings.nearby_solution = false;
		list = new ArrayList<Component>();
    }

	@Test
	public void testVetoLensSet_RightFocus() {
		settings.right_focus = true;

		try {
			Lens l1 = new Lens(0., 0.2, 0.025);
			Lens l2 = new Lens(0.1, 0.1, 0.025);
			
			list.add(l1);
			list.add(l2);
			ComponentSet set = new ComponentSet();
			set.setComponents(list);
			
			// Position 0.05 lies between the lenses at 0 and 0.1 and is vetoed; 0.15, beyond both
			// lenses, is not.
			Assert.assertTrue( set.vetoLensSet(0.05, settings, new Vector<ModematchingSolution>()) );
			Assert.assertFalse( set.vetoLensSet(0.15, settings, new Vector<ModematchingSolution>()) );
		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}

	@Test
	public void testVetoLensSet_LensOverlap() {
		settings.lens_overlap = true;

		try {
			Lens l1 = new Lens(0., 0.2, 0.025);
			Lens l2 = new Lens(0., 0.1, 0.025);

			list.add(l1);
			list.add(l2);
			ComponentSet set = new ComponentSet();
			set.setComponents(list);

			// Coinciding lenses -> veto immediately
			Assert.assertTrue( set.vetoLensSet(0, settings, new Vector<ModematchingSolution>()) );

			// Thickness 0.01 gives each lens a half-width of 0.005, so centres closer than 0.01
			// collide: 0.008 overlaps, and 0.011 clears by 0.001.
			set.getLenses().get(0).setThickness(.01);
			set.getLenses().get(1).setThickness(.01);

			// Lenses just overlapping
			set.getLenses().get(1).setPosition(0.008);
			Assert.assertTrue( set.vetoLensSet(0, settings, new Vector<ModematchingSolution>()) );

			// Lenses no longer overlapping
			set.getLenses().get(1).setPosition(0.011);
			Assert.assertFalse( set.vetoLensSet(0, settings, new Vector<ModematchingSolution>()) );

		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}

	@Test
	public void testVetoLensSet_SingleLensUse() {
		settings.single_lens_use = true;

		try {
			Lens l1 = new Lens(0., 0.2, 0.025);
			Lens l2 = new Lens(0.1, 0.2, 0.025);

			list.add(l1);
			list.add(l2);
			ComponentSet set = new ComponentSet();
			set.setComponents(list);

			// Both lenses share a focal length of 0.2, so the set is vetoed although their
			// positions differ.
			Assert.assertTrue( set.vetoLensSet(0, settings, new Vector<ModematchingSolution>()) );

			// Two different lenses -> OK
			set.getLenses().get(1).setFocalLength("x", 0.1);
			Assert.assertFalse( set.vetoLensSet(0, settings, new Vector<ModematchingSolution>()) );

			// Two identical lenses -> Veto
			set.getLenses().get(1).setPosition ( set.getLenses().get(0).getPosition()     );
			set.getLenses().get(1).setFocalLength("x", set.getLenses().get(0).getFocalLength("x") );
			// Identical position and focal length must again be vetoed.
			Assert.assertTrue( set.vetoLensSet(0, settings, new Vector<ModematchingSolution>()) );

		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}

	@Test
	public void testVetoLensSet_NearbySolution() {
		settings.nearby_solution = true;

		try {
			Lens l1 = new Lens(0., 0.1, 0.025);
			Lens l2 = new Lens(0.1, 0.2, 0.025);

			list.add(l1);
			list.add(l2);
			ComponentSet set = new ComponentSet();
			set.setComponents(list);
			Vector<ModematchingSolution> solution = new Vector<ModematchingSolution>();
			solution.add(
				new ModematchingSolution(
					set,
					new PartialBeam(20.e-6, 0, 1064.0e-9),
					new PartialBeam(18.e-6, 0, 1064.0e-9)
				)
			);

			// A stored solution built from this same set vetoes the set.
			Assert.assertTrue( set.vetoLensSet(0, settings, solution) );

			// The stored solution's second lens is moved to 0.15 and then 0.18, and with position
			// 0.06 the set is still vetoed each time.
			solution.get(0).components.getLenses().get(1).setPosition(0.15);
			Assert.assertTrue( set.vetoLensSet(0.06, settings, solution) );

			solution.get(0).components.getLenses().get(1).setPosition(0.18);
			Assert.assertTrue( set.vetoLensSet(0.06, settings, solution) );

		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}
}
