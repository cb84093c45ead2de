/*
 * Checks rules of the calculation core. These are: math-parser results for nested brackets and
 * user functions, with SEVERE records on the "JamMt" logger collected so they can be checked; a
 * grid search that yields nothing when done() is called before startSearch(); candidate beams kept
 * or dropped by where their waists lie in each plane; and substrate group IDs after a cavity is
 * grouped and ungrouped. The fp helper supplies the fit parameters shared by the search tests.
 */
package tests;

import components.Cavity;
import components.Lens;
import components.PartialBeam;
import components.Substrate;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Assert;
import org.junit.Test;

import utils.CavitySet;
import utils.ComponentSet;
import utils.FitParameter;
import utils.GridSearch;
import utils.JamMtException;
import utils.MathParser;

/** The rules of the calculation core that the slips of the first commit broke. */
public class CoreRules_Test {

	/**
	 * Fit parameters with a 0 to 0.8 m window and 0.01 steps in both planes; callers pick the grid
	 * size and may change nl afterwards.
	 */
	private FitParameter fp(int gridSize) {
		FitParameter fp = new FitParameter();
		fp.visibility = 0.99;
		fp.nl = 1;
		fp.z_start = 0.;
		fp.z_end = 0.8;
		fp.grid_size = gridSize;
		fp.dz0x = 0.01;
		fp.dz0y = 0.01;
		return fp;
	}

	@Test
	public void testMathParserNestedBracketsAndUserFunction() throws JamMtException {
		List<LogRecord> severe = new ArrayList<LogRecord>();
		// Keeps only SEVERE records, so the test can assert that evaluating these expressions
		// raised no error through the logger.
		Handler h = new Handler() {
			public void publish(LogRecord r) {
				if (r.getLevel() == Level.SEVERE)
					severe.add(r);
			}
			public void flush() {}
			public void close() {}
		};
		Logger.getLogger("JamMt").addHandler(h);
		try {
			Assert.assertEquals(4.0, new MathParser("2*(2)").getValue(), 1e-12);
			// Traced from the inside out: 1+2 = 3, then 1+3 = 4, then 2*4 = 8.
			Assert.assertEquals(8.0, new MathParser("2*(1+(1+2))").getValue(), 1e-12);
			MathParser mp = new MathParser("1+sq(3)");
			ArrayList<String> fcts = new ArrayList<String>();
			// $1 stands for the argument, so sq(3) expands to 3*3 and 1+sq(3) gives 10.
			fcts.add("sq($1)=$1*$1");
			mp.setFunctions(fcts);
			Assert.assertEquals(10.0, mp.getValue(), 1e-12);
			mp = new MathParser("sq(2)+sq(3)");
			// Each new parser gets the function list again; two calls in one expression give 4 + 9
			// = 13.
			mp.setFunctions(fcts);
			Assert.assertEquals(13.0, mp.getValue(), 1e-12);
			// an expression without user functions logs nothing
			Assert.assertTrue(severe.isEmpty());
		} finally {
			// Removed in finally so that a failing assertion does not leave the collector on the
			// shared logger for later tests.
			Logger.getLogger("JamMt").removeHandler(h);
		}
	}

	@Test
	public void testSearchStopsWhenDone() throws JamMtException {
		ComponentSet fit = new ComponentSet();
		fit.addComponent(new Lens(0., 0.1, 0.025));
		fit.addComponent(new Lens(0., -0.1, 0.025));
		FitParameter fp = fp(100);
		fp.nl = 2;
		// the search of Modematching_Test, which finds 33 solutions when it runs
		GridSearch gs = new GridSearch(new PartialBeam(.37e-3, 0, 1.064e-6),
				new PartialBeam(.02e-3, 0.79, 1.064e-6), fit, new ComponentSet(), fp);
		// Marking the search done before it starts must stop it at once, so none of the solutions
		// it would otherwise find are stored.
		gs.done();
		gs.startSearch();
		Assert.assertEquals(0, gs.getSolutions().size());
	}

	@Test
	public void testWaistOutsideTheWindowInOnePlaneIsNoSolution() throws JamMtException {
		GridSearch gs = new GridSearch(new PartialBeam(.37e-3, 0, 1.064e-6),
				new PartialBeam(.02e-3, 0.79, 1.064e-6), new ComponentSet(), new ComponentSet(), fp(10));
		// the x waist lies in [0.79, 0.80], the y waist far behind it
		gs.addComponentSetIfValid(new ComponentSet(), new PartialBeam(.02e-3, 0.795, .02e-3, 0.9, 1.064e-6));
		Assert.assertEquals(0, gs.getSolutions().size());
		// With the waist at 0.795 m in both planes the same call accepts the beam, so the solution
		// count rises from 0 to 1.
		gs.addComponentSetIfValid(new ComponentSet(), new PartialBeam(.02e-3, 0.795, .02e-3, 0.795, 1.064e-6));
		Assert.assertEquals(1, gs.getSolutions().size());
	}

	@Test
	public void testUngroupingAGroupedCavity() throws JamMtException {
		ComponentSet set = new ComponentSet();
		Substrate m1 = new Substrate(-0.05, 1.0, 0.0, 1e12, -0.075, 0.025);
		Substrate m2 = new Substrate(0.05, 1.0, 0.0, 0.075, 1e12, 0.025);
		set.addComponent(m1);
		set.addComponent(m2);
		Cavity cav = new Cavity("Test", set, true, "right", "left");
		CavitySet cs = new CavitySet();
		cs.getCavities().add(cav);
		// Grouping gives the cavity's substrates a group ID, 10 for the first mirror here.
		cs.groupSubstrates(cav, true);
		Assert.assertEquals(10, m1.getGroupID());
		// Ungrouping must reset the ID of every substrate in the cavity, so both mirrors are
		// checked for 0.
		cs.groupSubstrates(cav, false);
		Assert.assertEquals(0, m1.getGroupID());
		Assert.assertEquals(0, m2.getGroupID());
	}
}
