/*
 * Checks the static Formatter methods: defaultFormat rounds to three decimals, expFormat gives a
 * three-decimal mantissa with an E exponent, and autoFormat picks a metre prefix and prints two
 * decimals.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import utils.Formatter;

public class Formatter_Test {


	@Test
	public void testDefaultFormat() {
		Assert.assertEquals("1.274", Formatter.defaultFormat(1.273589) );
	}

	@Test
	public void testExponentialFormat() {
		Assert.assertEquals("1.478E-12", Formatter.expFormat(1.47832e-12) );
	}

	@Test
	public void testAutoFormat() {
		Assert.assertEquals("1.02 km", Formatter.autoFormat(1024.000) );
		Assert.assertEquals("1.02 m", Formatter.autoFormat(1.0240) );
		Assert.assertEquals("1.02 mm", Formatter.autoFormat(1.0240e-3) );
		// 1e-4 prints as 100.00 µm rather than 0.10 mm, while 1e-7, below the micro range, falls
		// back to the bare exponent form.
		Assert.assertEquals("100.00 " + '\u00b5' + "m", Formatter.autoFormat(1.0e-4) );
		Assert.assertEquals("1E-7 m", Formatter.autoFormat(1.0e-7) );
	}

}
