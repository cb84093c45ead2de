/*
 * Checks that the overlap of two beams at one wavelength is symmetric, giving 0.967015792802164
 * whichever beam is asked.
 */
package tests;

import components.PartialBeam;

import static org.junit.Assert.*;
import org.junit.Test;

public class PartialBeam_Test {
	
	private final double EPS = 1e-12;

	@Test
	public void testCalculateOverlap()
	{
		PartialBeam a = new PartialBeam(0.37e-3, 0.1, 1064e-9);
		PartialBeam b = new PartialBeam(0.48e-3, 0.11, 1064e-9);
		
		assertEquals(0.967015792802164, a.calculateOverlap(b, "x"), EPS);
		assertEquals(0.967015792802164, b.calculateOverlap(a, "x"), EPS);
	}
	
}
