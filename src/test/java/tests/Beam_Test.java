/*
 * Propagates a beam given by a PartialBeam through a ComponentSet, with an empty CavitySet, and
 * checks how many beam segments result and where the last one's waist lies. A thin lens and a
 * substrate with the same focal length of 0.1 must give the same final waist, the substrate adding
 * one more segment.
 */
package tests;

import components.Lens;
import components.PartialBeam;
import components.Substrate;

import org.junit.Assert;
import org.junit.Test;

import utils.Beam;
import utils.CavitySet;
import utils.ComponentSet;
import utils.JamMtException;

public class Beam_Test {
	private final double EPS = 1e-12;

	@Test
	public void testGetWaistSizeAfterLens() {
		ComponentSet set = new ComponentSet();
		try {
			set.addComponent(new Lens(0., 0.1, 0.025));
			Beam b = new Beam( new PartialBeam(0.00037, 0, 1064e-9),
			                   set, new CavitySet() );
			Assert.assertTrue( b.getNumberOfBeams() == 2 );
			// With the input waist at the lens, the Rayleigh range is π·w0²/λ =
			// π·(3.7e-4)²/1.064e-6 ≈ 0.404 m. The new waist then sits at f·zR²/(zR² + f²) =
			// 0.1·0.163/0.173 ≈ 0.0942 m, short of the focal point.
			Assert.assertEquals( 0.0942326285920086, b.getLast().getWaistPosition("x"), EPS );
			// The new Rayleigh range zR·f²/(f² + zR²) ≈ 0.0233 m gives w = √(0.0233·λ/π) ≈ 8.89e-5
			// m.
			Assert.assertEquals( 8.88568031021834e-5, b.getLast().getWaistSize("x"), EPS );
		} catch (JamMtException e) {
			Assert.assertTrue(false);
		}
	}

	@Test
	public void testBeamStoppedByALensStillAnswersBehindIt() throws JamMtException {
		ComponentSet set = new ComponentSet();
		set.addComponent(new Lens(0.1, 0.1, 0.025));
		// a waist of 0 has no q-parameter at the lens
		Beam b = new Beam(new PartialBeam(0, 0, 1064e-9), set, new CavitySet());
		Assert.assertEquals(2, b.getNumberOfBeams());
		// The segment past the lens still exists and reports a waist of exactly 0 at 0.2, without
		// throwing.
		Assert.assertEquals(0, b.getW0At(0.2, "x"), 0);
	}

	@Test
	public void testGetWaistSizeAfterSubstrate() {
		ComponentSet set = new ComponentSet();
		try {
			set.addComponent(new Substrate(0., 1.5, 0., -0.1, 0.1, 0.025));
			Beam b = new Beam( new PartialBeam(0.00037, 0, 1064e-9),
			                   set, new CavitySet() );
			Assert.assertTrue( 0.1 == ((Substrate)set.getLenses().get(0)).getFocalLength("x") );
			// Three segments for one substrate, one more than for the thin lens, while the final
			// waist equals the lens case.
			Assert.assertTrue( b.getNumberOfBeams() == 3 );
			Assert.assertEquals( 0.0942326285920086, b.getLast().getWaistPosition("x"), EPS );
			Assert.assertEquals( 8.88568031021834e-5, b.getLast().getWaistSize("x"), EPS );
		} catch (JamMtException e) {
			Assert.assertTrue(false);
		}
	}
}
