/*
 * Builds Cavity objects either from two end-mirror substrates or from a ComponentSet, then checks
 * argument rejection, stability and eigenmode waists, sizes and radii. Side strings select which
 * surface of each end substrate acts as the mirror. setUp rebuilds the shared cav and m before
 * every test, and several tests replace cav with their own cavity. Geometries covered are a
 * monolithic block, a two-substrate cavity, a symmetric two-mirror cavity, a confocal cavity and a
 * cavity with a lens inside.
 */
package tests;

import components.Cavity;
import components.Lens;
import components.Substrate;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import utils.ComponentSet;
import utils.JamMtException;

public class Cavity_Test {
    private final double EPS = 1e-12;

	/**
	 * Fixture rebuilt by setUp; tests may overwrite it without affecting one another.
	 */
	private Cavity cav;
	private Substrate m;

	@Before
    public void setUp() {
		// Any exception here fails the test being set up, since the catch asserts false.
		try {
			m = new Substrate(0, 1.5, 0.01, -0.1, 0.1, 0.025);
			cav = new Cavity("Test", m, m, false, "right", "left");
		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
    }

    @Test (expected = JamMtException.class)
    public void testConstructorThrowsException() throws JamMtException {
	    ComponentSet lenses = new ComponentSet();
	    lenses.addComponent(new Lens(0., 0.1, 0.025));
	    lenses.addComponent(new Lens(0., 0.1, 0.025));
        // Two plain lenses and no substrate to act as end mirrors must be refused.
        new Cavity("Test", lenses, false, "right", "left");
    }

    @Test (expected = JamMtException.class)
    public void testSetEndMirrorSideThrowsException() throws JamMtException {
        // "none" is not an accepted side, so setting, getting and the stability parameter all
        // throw.
        cav.setEndMirror("none", m);
    }

    @Test (expected = JamMtException.class)
    public void testGetEndMirrorThrowsException() throws JamMtException {
        cav.getEndMirror("none");
    }

    @Test (expected = JamMtException.class)
    public void testGetStabilityParameterThrowsException() throws JamMtException {
        cav.getStabilityParameter("none");
    }

    @Test (expected = JamMtException.class)
    public void testSetComponentsEmptySetThrowsException() throws JamMtException {
        // An empty component set leaves no end mirrors and must throw.
        cav.setComponents( new ComponentSet() );
    }

    @Test (expected = JamMtException.class)
    public void testSetComponentsWrongEndMirrorThrowsException() throws JamMtException {
        ComponentSet set = new ComponentSet();
        set.addComponent( new Lens(0., 0.1, 0.025) );
        // A set holding only a lens has no substrate to serve as an end mirror and must throw.
        cav.setComponents(set);
    }

	@Test
	public void testMonolithicCavity() {
		try {
			// Monolithic cavity: both end mirrors are faces of the same substrate
			Substrate mono = new Substrate(0.1, 2.233, 0.0065, -0.008, 0.008, 0.025);
			cav = new Cavity("Test", mono, mono, false, "left", "right");
			
			Assert.assertTrue( cav.isStable() );

			//inner eigenmode information
			Assert.assertEquals( 0.1, cav.getInnerEigenmode(1064e-9).getWaistPosition("x"), EPS );
			Assert.assertEquals( 2.44115726597645e-05, cav.getInnerEigenmode(1064e-9).getWaistSize("x"), EPS );
			Assert.assertEquals( 3.1680640071231e-05, cav.getInnerEigenmode(1064e-9).getSizeAt(.09675, "x"), EPS );
			// 0.09675 = 0.1 − 0.0065/2 is the left face, where the wavefront radius matches the
			// −0.008 surface curvature.
			Assert.assertEquals( -0.00799999999999997, cav.getInnerEigenmode(1064e-9).getRadiusAt(.09675, "x"), EPS );
			// getEigenmode reports a different waist position and size from the inner mode.
			Assert.assertEquals( 0.0977152913619204, cav.getEigenmode(1064e-9).getWaistPosition("x"), EPS );
			Assert.assertEquals( 2.97079039599111e-05, cav.getEigenmode(1064e-9).getWaistSize("x"), EPS );

		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}


	@Test
	public void testHemilithicCavity() {
		try {
			ComponentSet set = new ComponentSet();
			set.addComponent( new Substrate(-0.005, 1.000, 0.01, 1e12, -0.025, 0.025) );
			set.addComponent( new Substrate(26.25e-3, 2.233, 0.0065, 1e12, 0.008, 0.025) );
			// Both end mirrors use the right-hand surface of their substrate.
			cav = new Cavity("OPA", set, false, "right", "right");

			Assert.assertTrue(cav.isStable());
			Assert.assertEquals( 2.3384834e-05, cav.getInnerEigenmode(1064e-9).getWaistSize("x"), EPS );
			// The expected position has only nine significant digits, so a looser tolerance of
			// 1e-9 is used.
			Assert.assertEquals( 0.024895278, cav.getInnerEigenmode(1064e-9).getWaistPosition("x"), 1e-9 );
		} catch ( JamMtException je ) {
			Assert.assertTrue(false);
		}
	}

	@Test
	public void testSimpleCavity() {
		// Two-mirror cavity with 75mm ROC mirrors
		try {
			ComponentSet set = new ComponentSet();
			set.addComponent( new Substrate(-0.050, 1.000, 0.0, 1e12, -0.075, 0.025) );
			set.addComponent( new Substrate( 0.050, 1.000, 0.0, 0.075, 1e12, 0.025) );
			// Mirrors at ±0.05 give L = 0.1 and g = 1 − L/R = 1 − 0.1/0.075 ≈ −0.333, so g1·g2 ≈
			// 0.111 lies inside the stable range.
			cav = new Cavity("Test", set, false, "right", "left");

			Assert.assertTrue(cav.isStable());

			//inner eigenmode information
			Assert.assertEquals( 0.0, cav.getInnerEigenmode(1064e-9).getWaistPosition("x"), EPS );
			// For a symmetric cavity, w0² = (λ/π)·√(L·(2R − L))/2 = 3.387e-7·0.0707/2 ≈ 1.197e-8,
			// so w0 ≈ 1.094e-4 m at the centre.
			Assert.assertEquals( 1.09426719794068e-4, cav.getInnerEigenmode(1064e-9).getWaistSize("x"), EPS );

			//full eigenmode information
			Assert.assertEquals( 0.0, cav.getEigenmode(1064e-9).getWaistPosition("x"), EPS );
			Assert.assertEquals( 1.09426719794068e-4, cav.getEigenmode(1064e-9).getWaistSize("x"), EPS );

		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}
	
	@Test
	public void testConfocalCavity() {
		// Cavity with 100mm ROC mirrors
		try {
			ComponentSet set = new ComponentSet();
			set.addComponent( new Substrate(0.0, 1.000, 0.0, -0.1, -0.1, 0.025) );
			set.addComponent( new Substrate(0.2, 1.000, 0.0, 0.1, 0.1, 0.025) );
			cav = new Cavity("Test", set, false, "right", "left");

			// L = 0.2 and R = 0.1 give g = −1 and g1·g2 = 1, exactly on the boundary, which
			// isStable must report as not stable.
			Assert.assertFalse(cav.isStable());
		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}

	@Test
	public void testCavityWithLensInside() {
		// Cavity with 75mm ROC mirrors and a lens in the middle
		try {
			ComponentSet set = new ComponentSet();
			set.addComponent( new Substrate(-0.050, 1.000, 0.0, 1e12, -0.075, 0.025) );
			set.addComponent( new Lens(0.0, 0.1, 0.025) );
			set.addComponent( new Substrate( 0.050, 1.000, 0.0, 0.075, 1e12, 0.025) );
			cav = new Cavity("Test", set, false, "right", "left");

			Assert.assertTrue(cav.isStable());
			// The eigenmode's wavefront radius at the left mirror equals that mirror's −0.075
			// curvature even with the lens inside.
			Assert.assertEquals( -0.075, cav.getInnerEigenmode(1064e-9).getRadiusAt(-0.050, "x"), EPS );

		} catch (JamMtException e) {
			Assert.assertFalse(true);
		}
	}

}
