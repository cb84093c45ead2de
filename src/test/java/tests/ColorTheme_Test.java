/*
 * Checks that ColorTheme reads a theme by name, either bundled as "default" or from a folder
 * passed in, and that apply copies its ChartBgCol into a DrawingArea's background. A name with no
 * theme file must fail in the constructor.
 */
package tests;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Test;

import utils.ColorTheme;
import utils.DrawingArea;
import utils.JamMtException;
import utils.Settings;

public class ColorTheme_Test {
    private final double EPS = 1e-12;

		/**
		 * "default" loads /defaultTheme/default.theme from the class path; its ChartBgCol
		 * becomes the plot's background.
		 */
		@Test
		public void testDefaultTheme() throws JamMtException {
			DrawingArea da = new DrawingArea(new Settings());
			new ColorTheme("default").apply(da);
			Assert.assertEquals(new Color(245,245,240,255), da.getBackground());
		}

		/** A theme is read from <path>/<name>/<name>.theme. */
		@Test
		public void testThemeInFolder() throws Exception {
			File path = Files.createTempDirectory("themes").toFile();
			File dir = new File(path, "mine");
			dir.mkdir();
			FileWriter w = new FileWriter(new File(dir, "mine.theme"));
			// The file mixes a comment line and two key styles, but only the ChartBgCol line is
			// checked, through the background colour.
			w.write("# test theme\nChartBgCol: 1,2,3,255\nlens_h = 0.3\n");
			w.close();

			DrawingArea da = new DrawingArea(new Settings());
			new ColorTheme("mine", path.getAbsolutePath()).apply(da);
			Assert.assertEquals(new Color(1,2,3,255), da.getBackground());

			// The file goes first, because File.delete removes only empty directories.
			new File(dir, "mine.theme").delete();
			dir.delete();
			path.delete();
		}

		/** A theme without its file throws. */
		@Test(expected = JamMtException.class)
		public void testMissingTheme() throws Exception {
			File path = Files.createTempDirectory("themes").toFile();
			// The folder is empty, and it is marked for deletion because the expected throw ends
			// the test before any cleanup could run.
			path.deleteOnExit();
			new ColorTheme("missing", path.getAbsolutePath());
		}

}
