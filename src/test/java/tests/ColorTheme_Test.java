package tests;

import org.junit.Test;

public class ColorTheme_Test {
    private final double EPS = 1e-12;

		/**
		 * This test has no assertions, so it passes whatever ColorTheme does.
		 */
		@Test
		public void testIsAlwaysValid() {
//			Placeholder unit-test.
		}

}
