package tests;

import components.PartialBeam;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

import utils.ABCDmatrix;
import utils.JamMtException;
import utils.QParameter;

public class QParameter_Test {
	
	/*
	 * Q-PARAMETER
	 * 
	 * Description: Tests the propagate function of the Q-parameter:
	 *  			Propagates the beam parameter via ABCD Matrix through a component with a specified length.
	 *  			Converts a QParameter to a PartialBeam.
	 */
	
	private QParameter q;
	private ABCDmatrix M_d;
	private ABCDmatrix M_f;
	
	private final double EPS = 1e-12;
	
	// Initialize
	@Before
	public void setUp()
	{
		try
		{
			// The asserts below rely on q_x = 0 + 0.05i and q_y = 0.01 + 0.06i.
			q = new QParameter(0., 0., .05, .01, .06);
			M_d = new ABCDmatrix(1., 0.03, 0., 1.);
			M_f = new ABCDmatrix(1., 0., -10., 1.);
		}
		catch (JamMtException je) {
			//This should never happen
		}
	}
	
	
	// Test throwing exceptions
	@Test (expected = JamMtException.class)
	public void testZeroImPart() throws JamMtException
	{
		q = new QParameter(0., 1., 0.);
	}
	
	@Test (expected = JamMtException.class)
	public void testGetRealThrowsException() throws JamMtException
	{
		q.getRePart("z");
	}
	
	@Test (expected = JamMtException.class)
	public void testGetImagThrowsException() throws JamMtException
	{
		q.getImPart("z");
	}
	

	// Propagate through free space
	@Test
	public void testPropagateInFreeSpace()
	{
		double z0 = q.toBeam(1, 1064e-9).getWaistPosition("x");
		double w0 = q.toBeam(1, 1064e-9).getWaistSize("x");
		
		// Free space adds the distance to the real part: 0 becomes 0.03 and 0.01 becomes 0.04.
		q.propagate(M_d, .03);
		try
		{
			assertEquals(.03, q.getRePart("x"), EPS);
			assertEquals(.04, q.getRePart("y"), EPS);
			// Method does not change imaginary part
			assertTrue(q.getImPart("x") == .05);
			assertTrue(q.getImPart("y") == .06);
		}
		catch(JamMtException je) {
			fail(je.toString());
		}
		// The waist position and size must come out the same as before propagation.
		assertEquals(z0, q.toBeam(1, 1064e-9).getWaistPosition("x"), EPS);
		assertEquals(w0, q.toBeam(1, 1064e-9).getWaistSize("x"), EPS);
	}
	
	
	// Propagate through thin lens
	@Test
	public void testPropagateThroughThinLens()
	{
		q.propagate(M_f, .0);
		try
		{
			// With f = 0.1, 1/q' = 1/q - 10. For x, 1/(0.05i) - 10 = -10 - 20i, so q' = -0.02 +
			// 0.04i.
			assertEquals(-0.02, q.getRePart("x"), EPS);
			assertEquals(0.04, q.getImPart("x"), EPS);
			assertEquals(-0.0230769230769231, q.getRePart("y"), EPS);
			assertEquals(0.0512820512820513, q.getImPart("y"), EPS);
		}
		catch(JamMtException je) {
			fail(je.toString());
		}
	}
	
	
	// Convert q-parameter to PartialBeam
	@Test
	public void testToPartialBeam()
	{
		PartialBeam b = q.toBeam(2., 1064e-9);
		
		// With first argument 2, the wavelength is 1064 nm / 2 = 532 nm and the y waist is at
		// -2·0.01 = -0.02. Sizes are sqrt(1064e-9·0.05/π) = 1.3013e-4 and sqrt(1064e-9·0.06/π) =
		// 1.4255e-4.
		assertEquals(532.e-9, b.getWaveLength(), EPS);
		assertEquals(0., b.getWaistPosition("x"), EPS);
		assertEquals(0.000130131033750515, b.getWaistSize("x"), EPS);
		assertEquals(-0.02, b.getWaistPosition("y"), EPS);
		assertEquals(0.000142551405233246, b.getWaistSize("y"), EPS);
	}
	
}
