/*
 * Checks the ABCDmatrix contract: construction, element access by the names A to D, inversion and
 * left multiplication. Any matrix whose determinant AD − BC strays from 1 must be rejected with
 * JamMtException. Each test builds its own matrices, so no state is shared between tests. (2, 0,
 * 3, .5) recurs because its determinant is 2·0.5 − 0·3 = 1.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import utils.ABCDmatrix;
import utils.JamMtException;

public class ABCDmatrix_Test {
    /**
     * Absolute tolerance for every floating-point comparison in this class.
     */
    private final double EPS = 1e-12;

    @Test (expected = JamMtException.class)
    public void testCheckMatrix() throws JamMtException {
        // (1, 1, 1, 1) has determinant 1·1 − 1·1 = 0, so construction itself must throw.
        new ABCDmatrix(1, 1, 1, 1);
    }

    @Test (expected = JamMtException.class)
    public void testSetElementThrowsException() throws JamMtException {
        ABCDmatrix M = new ABCDmatrix(2, 0, 3, .5);
        // A name outside A, B, C and D, such as "E", must throw on set, as it does on get below.
        M.setElement("E", 0);
    }

    @Test (expected = JamMtException.class)
    public void testGetElementThrowsException() throws JamMtException {
        ABCDmatrix M = new ABCDmatrix(2, 0, 3, .5);
        M.getElement("E");
    }

	@Test
	public void testFailedSetElementKeepsTheMatrix() throws JamMtException {
		ABCDmatrix M = new ABCDmatrix();
		try {
			// The no-argument matrix has A equal to 1, as the catch block asserts; setting A to 2
			// must be refused and leave that value unchanged.
			M.setElement("A", 2);
			Assert.fail();
		} catch (JamMtException je) {
			Assert.assertEquals(1., M.getElement("A"), EPS);
		}
	}

	@Test (expected = JamMtException.class)
	public void testProductsBeyondTheTolerance() throws JamMtException {
		// Each factor has det 1 + 9e-7, within the tolerance; their products are not.
		ABCDmatrix N = new ABCDmatrix(1 + 9e-7, 0, 0, 1);
		ABCDmatrix M = new ABCDmatrix(1 + 9e-7, 0, 0, 1);
		// timesLeft replaces M with N·M, so after two calls A is (1 + 9e-7)^3, about 1 + 2.7e-6.
		M.timesLeft(N);
		M.timesLeft(N);
		Assert.assertEquals(Math.pow(1 + 9e-7, 3), M.getElement("A"), EPS);
		// The test passes if any of these calls throws; invert is reached only after A has been
		// checked.
		M.invert();
	}

	@Test
	public void testInvertMatrix() {
		try {
			// For a unit-determinant matrix the inverse is (D, −B, −C, A): (2, 0, 3, .5) gives
			// (.5, 0, −3, 2).
			ABCDmatrix M = new ABCDmatrix(2, 0, 3, .5).invert();
			Assert.assertEquals(0.5, M.getElement("A"), EPS);
			Assert.assertEquals(0., M.getElement("B"), EPS);
			Assert.assertEquals(-3., M.getElement("C"), EPS);
			Assert.assertEquals(2., M.getElement("D"), EPS);
		} catch (JamMtException je) { Assert.fail(je.toString()); }
	}

	@Test
	public void testTimesLeft() {
		try {
			ABCDmatrix M = new ABCDmatrix(2, 0, 3, .5);
			// N·M with N = (.5, 0, 2, 2) gives A = .5·2 + 0·3 = 1, C = 2·2 + 2·3 = 10 and D = 2·0
			// + 2·.5 = 1; the reversed product M·N would give C = 2.5, so this pins the
			// multiplication order.
			M.timesLeft(new ABCDmatrix(.5, 0, 2, 2));
			Assert.assertEquals(1.0, M.getElement("A"), EPS);
			Assert.assertEquals(0.0, M.getElement("B"), EPS);
			Assert.assertEquals(10., M.getElement("C"), EPS);
			Assert.assertEquals(1.0, M.getElement("D"), EPS);
		} catch (JamMtException je) { Assert.fail(je.toString()); }
	}
}
