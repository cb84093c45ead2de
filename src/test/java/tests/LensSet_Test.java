/*
 * Exercises lenses and component sets: the per-axis ABCD matrix of one lens, the exceptions for a
 * negative aperture, a zero focal length or the axis name "z", ordering through compareTo, spacing
 * between components, and the combined matrix of a four-lens system. Before each test, setUp
 * builds two lenses and adds them to the shared set. Most tests read that fixture, while the
 * system-matrix test builds its own set.
 */
package tests;

import components.Lens;
import components.Substrate;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

import utils.ABCDmatrix;
import utils.ComponentSet;
import utils.JamMtException;

public class LensSet_Test {

	/**
	 * Tolerance for the single-lens and spacing checks; the system-matrix test uses its own
	 * tolerance for each element.
	 */
	private final double EPS = 1e-6;
	
	Lens l1;
	Lens l2;
	ComponentSet set = new ComponentSet();



	/**
	 * JUnit runs this on a new test instance before every test, so set holds exactly l1 and l2
	 * each time.
	 */
	@Before
	public void setUp()
	{
		try
		{
			l1 = new Lens(-.1, 0.1, 0.5, 0.025);
			l2 = new Lens(0.1, 0.1, 0.5, 0.025);
		
			set.addComponent(l1);
			set.addComponent(l2);
		}
		catch(JamMtException e)
		{
			assertFalse(true);
		}
	}
	
	/**
	 * Test ABCDmatrix calculation
	 */
	@Test
	public void testABCDmatrix()
	{
		try
		{
			ABCDmatrix Mx = l1.getABCD("x");
			ABCDmatrix My = l1.getABCD("y");
			assertEquals(1., Mx.getElement("A"), EPS);
			assertEquals(0., Mx.getElement("B"), EPS);
			// The expected C values are -1 divided by the second and third constructor arguments:
			// -1/0.1 = -10 for x here and -1/0.5 = -2 for y below.
			assertEquals(-10., Mx.getElement("C"), EPS);
			assertEquals(1., Mx.getElement("D"), EPS);
			assertEquals(1., My.getElement("A"), EPS);
			assertEquals(0., My.getElement("B"), EPS);
			assertEquals(-2., My.getElement("C"), EPS);
			assertEquals(1., My.getElement("D"), EPS);
		}
		catch(JamMtException je)
		{
			
		}
	}
	
	/**
	 * Test throwing exception
	 * @throws JamMtException 
	 */
	@Test (expected = JamMtException.class)
	public void testSetApertureThrowingException() throws JamMtException
	{
		// A negative aperture is rejected with JamMtException.
		l1.setAperture(-0.1);
	}
	
	@Test (expected = JamMtException.class)
	public void testABCDmatrixThrowingException() throws JamMtException
	{
		l1.getABCD("z");
	}
	
	@Test (expected = JamMtException.class)
	public void testGetFocalLengthThrowingException() throws JamMtException
	{
		l1.getFocalLength("z");
	}
	
	@Test (expected = JamMtException.class)
	public void testSetFocalLengthThrowingException() throws JamMtException
	{
		l1.setFocalLength("z", 0.2);
	}
	
	@Test (expected = JamMtException.class)
	public void testZeroFocalLength() throws JamMtException
	{
		// A zero focal length is rejected even on the valid axis "x", separately from the
		// invalid-axis case above.
		l1.setFocalLength("x", 0);
	}
	
	/**
	 * Test comparison
	 */
	@Test
	public void testCompare()
	{
		// compareTo is expected to give -1 for l1 against l2 and 1 the other way, matching their
		// first constructor arguments of -0.1 and 0.1.
		assertEquals(-1, l1.compareTo(l2));
		assertEquals(1, l2.compareTo(l1));
	}
	
	/**
	 * Test space between ABCD OBJECTS
	 */
	@Test
	public void testGetSpaceBetweenLenses()
	{
		// 0.2 is the gap between the first constructor arguments of l2 and l1: 0.1 - (-0.1).
		assertEquals(0.2, set.getSpaceBetween(l1, l2), EPS);
	}
	
	/**
	 * Test space between
	 */
	@Test 
	public void testGetSpaceBetweenSubstrates()
	{
		try
		{
			Substrate s1 = new Substrate(0.01, 1.5, 0.1, -0.01, 0.01, 0.025);
			Substrate s2 = new Substrate(0.2, 1.8, 0.01, -0.01, 0.01, 0.025);
			// The tilt is applied to s1 before the distance is taken, so the expected value is for
			// a 45-degree s1, not an untilted one.
			s1.setAngleInDegrees(45.);
			assertEquals(0.114289321881345, set.getSpaceBetween(s1, s2), EPS);
		}
		catch(JamMtException e)
		{
			assertFalse(true);
		}
	}
	
	/**
	 * Test the ABCD matrix of a lens system
	 */
	@Test
	public void testGetSystemsABCDmatrix()
	{
		// This local set shadows the field, so l1 and l2 from setUp are not part of this system.
		ComponentSet set = new ComponentSet();
		try
		{
			set.addComponent(new Lens(0.0, 0.604, 0.025));
			set.addComponent(new Lens(0.67901, 0.075, 0.025));
			set.addComponent(new Lens(6.37901, 0.3436, 0.025));
			set.addComponent(new Lens(6.48701, -0.2291, 0.025));
			
			// The matrix is taken 0.4 beyond the last lens's position; the tolerances below differ
			// for each element.
			double z = set.getLastLens().getPosition() + 0.4;
			ABCDmatrix M = set.getABCDmatrixAt(z, "x");
			
			assertEquals(-0.08921484, M.getElement("A"), 0.01);
			assertEquals(-38.11395, M.getElement("B"), 0.00001);
			assertEquals(-0.009939184, M.getElement("C"), 0.001);
			assertEquals(-15.58435, M.getElement("D"), 0.000001);
		}
		catch(JamMtException e)
		{
			assertFalse(true);
		}
		
	}
	
}
