/*
 * JUnit 4 tests for Substrate covering degree/radian conversion, thickness at an angle, focal
 * length, ABCD matrices and rejected arguments. setUp builds a fresh Substrate before every test,
 * so an angle or thickness set in one test never carries into another. Tests for bad input declare
 * the expected JamMtException; the others catch it and fail with a false assertion.
 */
package tests;

import components.Substrate;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import utils.ABCDmatrix;
import utils.JamMtException;

public class Substrate_Test {
	
	/**
	 * Absolute tolerance used by every floating-point assertEquals below.
	 */
	private final double EPS = 1.0e-12;
	
	private Substrate s;
	
	@Before
	public void setUp ()
	{
		
		try
		{
			s = new Substrate(0, 1.5, 0.01, -0.1, 0.1, 0.025);
		}
		catch(JamMtException e)
		{
			// If construction throws, setUp fails, and so does every test.
			Assert.assertFalse(true);
		}
	}
	
	@Test
	public void testGetAngleInDegrees() {
		
		s.setAngleInRadians(Math.PI);
		// π radians must read back as exactly 180 degrees within EPS.
		Assert.assertEquals(180.0, s.getAngleInDegrees(),EPS);
	}
	
	@Test
	public void testSetAngleInDegrees() {
		
		s.setAngleInDegrees(180.0);
		Assert.assertEquals(Math.PI, s.getAngleInRadians(),EPS);
	}
	
	@Test
	public void testGetEffectiveFocalLength() {
		
		try
		{
			// Thickness is zeroed before the focal length for "x" is checked.
			s.setThickness(0.0);
		}
		catch(JamMtException e)
		{
			Assert.assertTrue(false);
		}
		Assert.assertEquals(0.1,s.getFocalLength("x"),EPS);
	}
	
	@Test
	public void testGetThickness(){
		
		s.setAngleInDegrees(45.0);
		// The expected value is 0.01 / cos 45°, that is 0.01 · √2 ≈ 0.0141421356.
		Assert.assertEquals(0.014142135623731, s.getThickness(), EPS);
	}

	@Test(expected=JamMtException.class)
	public void testSetIndexOfRefractionThrowsException() throws JamMtException {
		
		// The test passes only if an index of 0.8 is rejected.
		s.setIndexOfRefraction(0.8);
	}
	
	@Test(expected=JamMtException.class)
    public void testABCDmatrixThrowingException() throws JamMtException {
		
		// The test passes only if getABCD rejects the axis "z".
		s.getABCD("z");
	}

	@Test(expected=JamMtException.class)
	public void testSetCoatingThrowingException() throws JamMtException{
		
		s.setCoating("bottom");
	}

	@Test(expected=JamMtException.class)
	public void testABCDpartialMatrixThrowingException() throws JamMtException{
		
		// The two-argument form must reject the part "fiber" with axis "z".
		s.getABCD("fiber", "z");
	}

	@Test
	public void testABCD(){
		
		try {
			s.setThickness(0.0);
			ABCDmatrix M = s.getABCD("x");
			Assert.assertEquals(1.0, M.getElement("A"), EPS);
			Assert.assertEquals(.0, M.getElement("B"), EPS);
			// C = -10 equals -1/0.1, the negative reciprocal of the focal length asserted in
			// testGetEffectiveFocalLength. With A = D = 1 and B = 0, this is the thin-lens form.
			Assert.assertEquals(-10.0, M.getElement("C"), EPS);
			Assert.assertEquals(1.0, M.getElement("D"), EPS);
		} catch (JamMtException je) {
			Assert.assertFalse(true);
		}
	}

	@Test
	public void testABCDpropagation(){
		
		try {
			s.setAngleInDegrees(45.0);
			ABCDmatrix M = s.getABCD("prop", "x");
			Assert.assertEquals(1.0, M.getElement("A"), EPS);
			// B equals the 45° thickness from testGetThickness divided by 1.5: 0.0141421356 / 1.5
			// ≈ 0.0094280904.
			Assert.assertEquals(0.00942809041582063, M.getElement("B"), EPS);
			Assert.assertEquals(0.0, M.getElement("C"), EPS);
			Assert.assertEquals(1.0, M.getElement("D"), EPS);			
		}
		catch (JamMtException je) {
			Assert.assertFalse(true);
		}
	}
	
	@Test
	public void testABCDleftInterface(){
		
		try {
			s.setAngleInDegrees(45.0);
			ABCDmatrix M = s.getABCD("left", "x");
			Assert.assertEquals(1.0, M.getElement("A"), EPS);
			Assert.assertEquals(0.0, M.getElement("B"), EPS);
			Assert.assertEquals(-6.15768874345748, M.getElement("C"), EPS);
			Assert.assertEquals(1.0, M.getElement("D"), EPS);
			
			M = s.getABCD("left", "y");
			// In the y plane, A and D are reciprocals (1.2472 × 0.8018 ≈ 1), so with B = 0 the
			// determinant AD − BC stays 1.
			Assert.assertEquals(1.24721912892465, M.getElement("A"), EPS);
			Assert.assertEquals(0.0, M.getElement("B"), EPS);
			Assert.assertEquals(-9.87426924531961, M.getElement("C"), EPS);
			Assert.assertEquals(0.801783725737273, M.getElement("D"), EPS);
		}
		catch (JamMtException je) {
			Assert.assertFalse(true);
		}		
	}
	
	@Test
	public void testABCDrightInterface(){
		
		try
		{ 
			s.setAngleInDegrees(45.0);
			ABCDmatrix M = s.getABCD("right", "x");
			Assert.assertEquals(1.0, M.getElement("A"), EPS);
			Assert.assertEquals(0.0, M.getElement("B"), EPS);
			Assert.assertEquals(-6.15768874345748, M.getElement("C"), EPS);

			M = s.getABCD("right", "y");
			// For the right interface, A and D are swapped relative to the left interface, while C
			// is unchanged.
			Assert.assertEquals(0.801783725737273, M.getElement("A"), EPS);
			Assert.assertEquals(0.0, M.getElement("B"), EPS);
			Assert.assertEquals(-9.87426924531961, M.getElement("C"), EPS);
			Assert.assertEquals(1.24721912892465, M.getElement("D"), EPS);
		}
		catch (JamMtException je) {
			Assert.assertFalse(true);
		}
	}
}
