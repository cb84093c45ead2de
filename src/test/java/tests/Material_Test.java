package tests;

import components.Material;

import static org.junit.Assert.*;
import org.junit.Test;

import utils.JamMtException;

public class Material_Test {
	
	/*
	 * MATERIAL
	 * 
	 * Description: Tests the function getIndexOfRefraction.
	 * 				Calculates the index of refraction using the Sellmeier equation.
	 */


	@Test
	// Calculate index of refraction
	public void testSellmeierForMaterial()
	{
		// Set coefficients and material
		double[] B = {1.03961212, 0.231792344, 1.01046945};
		// C is in square metres to match the wavelength given in metres, e.g. 6.0e-15 m² equals
		// 0.0060 µm².
		double[] C = {6.00069867E-15, 2.00179144E-14, 1.03560653E-10};
		Material m = new Material("BK7", B, C);
		try
		{
			assertEquals(1.50669, m.getIndexOfRefraction(1.06e-6), 1e-4);
		}
		catch (JamMtException je)
		{
			fail(je.toString());
		}
	}
	
	
	// Test catching up errors
	@Test (expected = JamMtException.class)
	public void testCalculateIndexOfRefractionThrowingException() throws JamMtException {
		
		double[] B = {1.0, 1.0, 1.0};
		double[] C = {1.0, 1.0, 1.0};
		Material m = new Material("", B, C);
		m.getIndexOfRefraction(1.064e-6);
	}
	
}
