/*
 * Tests the mode-matching search: ModematchingFinder.getLensSets drawing lens combinations of a
 * given size from candidate lenses, isNewSet telling repeated combinations from new ones, and
 * GridSearch producing solutions from an initial and a target beam. The fixture holds three lenses
 * that differ only in the second constructor argument, which getFocalLength("x") returns as 0.1,
 * 0.2 and 0.3. Each combination can therefore be identified by its list of focal lengths. The
 * combination tests pin both the count and the exact order of the returned sets, so a change to
 * the enumeration order in getLensSets fails them.
 */
package tests;

import components.Lens;
import components.PartialBeam;

import java.util.Vector;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

import utils.Beam;
import utils.CavitySet;
import utils.ComponentSet;
import utils.FitParameter;
import utils.GridSearch;
import utils.JamMtException;
import utils.ModematchingFinder;
import utils.ModematchingSolution;

@SuppressWarnings("deprecation")
public class Modematching_Test {

	/**
	 * Tight tolerance, since the focal lengths are read back as given to the lenses in setUp.
	 */
	private double EPS = 1e-12;
	
	private ComponentSet testset;
	private Lens l1;
	private Lens l2;
	private Lens l3;
	
	@Before
	public void setUp()
	{
		// Rebuilt before each test so every combination test starts from the same three
		// candidates.
		testset = new ComponentSet();
		try
		{
			l1 = new Lens(0., 0.1, 0.025);
			l2 = new Lens(0., 0.2, 0.025);
			l3 = new Lens(0., 0.3, 0.025);
			
			testset.addComponent(l1);
			testset.addComponent(l2);
			testset.addComponent(l3);
		}
		catch(JamMtException e)
		{
			assertFalse(true);
		}
	}
	
	@Test
	public void testLensSetCombinationsWithoutLenses()
	{
		// An empty candidate set, or a requested size of 0, yields no sets at all rather than one
		// empty set.
		Vector<ComponentSet> sets = ModematchingFinder.getLensSets(new ComponentSet(), 0);
		assertEquals(0, sets.size());
		
		sets = ModematchingFinder.getLensSets(new ComponentSet(), 10);
		assertEquals(0, sets.size());
		
		sets = ModematchingFinder.getLensSets(testset, 0);
		assertEquals(0, sets.size());
	}
	
	@Test
	public void testLensSetCombinationsWithOneLens()
	{
		Vector<ComponentSet> sets = ModematchingFinder.getLensSets(testset, 1);
		
		// With one lens for each set, each of the three candidates appears once, and the order
		// checked below is 0.3, 0.1, 0.2, not the order they were added in.
		assertEquals(3, sets.size());
		// Every returned set must hold exactly the requested number of lenses.
		for(ComponentSet set : sets)
		{
			assertEquals(1, set.getLenses().size());
		}
		try
		{
			assertEquals(0.3, sets.get(0).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(1).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(2).getLenses().get(0).getFocalLength("x"), EPS); 
		}
		catch(Exception e)
		{
			assertTrue(false);
		}
	}

	@Test
	public void testLensSetCombinationsWithTwoLenses()
	{
		Vector<ComponentSet> sets = ModematchingFinder.getLensSets(testset, 2);
		
		// A lens may repeat within a set and differently ordered duplicates are not listed, so
		// size-2 sets from 3 candidates number C(4,2) = 6: {0.3,0.3}, {0.3,0.1}, {0.3,0.2},
		// {0.1,0.1}, {0.1,0.2} and {0.2,0.2}.
		assertEquals(6, sets.size());
		for(ComponentSet set : sets)
		{
			assertEquals(2, set.getLenses().size());
		}
		try
		{
			assertEquals(0.3, sets.get(0).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.3, sets.get(0).getLenses().get(1).getFocalLength("x"), EPS);
		
			assertEquals(0.3, sets.get(1).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(1).getLenses().get(1).getFocalLength("x"), EPS);
		
			assertEquals(0.3, sets.get(2).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(2).getLenses().get(1).getFocalLength("x"), EPS);
		
			assertEquals(0.1, sets.get(3).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(3).getLenses().get(1).getFocalLength("x"), EPS);
		
			assertEquals(0.1, sets.get(4).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(4).getLenses().get(1).getFocalLength("x"), EPS);
		
			assertEquals(0.2, sets.get(5).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(5).getLenses().get(1).getFocalLength("x"), EPS);
		}
		catch(Exception e)
		{
			assertTrue(false);
		}
	}
	
	@Test
	public void testLensSetCombinationsWithThreeLenses()
	{
		Vector<ComponentSet> sets = ModematchingFinder.getLensSets(testset, 3);
		
		// Size-3 sets with repetition from 3 candidates number C(5,3) = 10. Within a set the
		// lenses must come back in the asserted order, which is not sorted by focal length; for
		// example, set 1 reads 0.3, 0.1, 0.3.
		assertEquals(10, sets.size());
		for(ComponentSet set : sets)
		{
			assertEquals(3, set.getLenses().size());
		}
		try
		{
			assertEquals(0.3, sets.get(0).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.3, sets.get(0).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.3, sets.get(0).getLenses().get(2).getFocalLength("x"), EPS);
		
			assertEquals(0.3, sets.get(1).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(1).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.3, sets.get(1).getLenses().get(2).getFocalLength("x"), EPS);
		
			assertEquals(0.3, sets.get(2).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(2).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.3, sets.get(2).getLenses().get(2).getFocalLength("x"), EPS);
		
			assertEquals(0.3, sets.get(3).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(3).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(3).getLenses().get(2).getFocalLength("x"), EPS);
		
			assertEquals(0.3, sets.get(4).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(4).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(4).getLenses().get(2).getFocalLength("x"), EPS);
			
			assertEquals(0.3, sets.get(5).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(5).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(5).getLenses().get(2).getFocalLength("x"), EPS);
			
			assertEquals(0.1, sets.get(6).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(6).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(6).getLenses().get(2).getFocalLength("x"), EPS);
			
			assertEquals(0.1, sets.get(7).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(7).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.1, sets.get(7).getLenses().get(2).getFocalLength("x"), EPS);
			
			assertEquals(0.1, sets.get(8).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(8).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(8).getLenses().get(2).getFocalLength("x"), EPS);
			
			assertEquals(0.2, sets.get(9).getLenses().get(0).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(9).getLenses().get(1).getFocalLength("x"), EPS);
			assertEquals(0.2, sets.get(9).getLenses().get(2).getFocalLength("x"), EPS);
		}
		catch(Exception e)
		{
			assertTrue(false);
		}
	}
	
	@Test
	public void testIsNewSet()
	{
		try
		{
			Vector<ComponentSet> sets = new Vector<ComponentSet>();
			
			// A set already in the list is not new.
			sets.add(testset);
			assertFalse(ModematchingFinder.isNewSet(testset, sets));
			
			ComponentSet newset = new ComponentSet();
			Lens l1 = new Lens(0, 0.1, 0.025);
			Lens l2 = new Lens(0, 0.2, 0.025);
			Lens l3 = new Lens(0, 0.2, 0.025);
			newset.addComponent(l1);
			newset.addComponent(l2);
			newset.addComponent(l3);
			// The focal lengths 0.1, 0.2, 0.2 differ from the fixture's 0.1, 0.2, 0.3, so this set
			// counts as new.
			assertTrue(ModematchingFinder.isNewSet(newset, sets));
			
			sets.add(newset);
			ComponentSet fakenewset = new ComponentSet();
			l1 = new Lens(0, 0.2, 0.025);
			l2 = new Lens(0, 0.3, 0.025);
			l3 = new Lens(0, 0.1, 0.025);
			fakenewset.addComponent(l1);
			fakenewset.addComponent(l2);
			fakenewset.addComponent(l3);
			// These are the fixture's focal lengths in another order and in distinct Lens objects,
			// yet the set is not new, so the check ignores both order and object identity.
			assertFalse(ModematchingFinder.isNewSet(fakenewset, sets));
			
			ComponentSet anothernewset = new ComponentSet();
			l1 = new Lens(0, 0.1, 0.025);
			l2 = new Lens(0, 0.2, 0.025);
			l3 = new Lens(0, 0.1, 0.025);
			anothernewset.addComponent(l1);
			anothernewset.addComponent(l2);
			anothernewset.addComponent(l3);
			// The focal lengths 0.1, 0.2, 0.1 match neither stored set as a multiset, so this set
			// is new.
			assertTrue(ModematchingFinder.isNewSet(anothernewset, sets));
		}
		catch(JamMtException e)
		{
			assertFalse(true);
		}
	}
	
	@Test
	public void testSolutionsAreInRange()
	{
		// Settings checked below: the 0.99 visibility floor bounds each solution's visibility_x
		// and visibility_y, and the accepted waist window of 0.79 to 0.8 equals the target's 0.79
		// plus the 0.01 given in dz0x and dz0y.
		FitParameter fp = new FitParameter();
		fp.visibility = 0.99;
		fp.nl = 2;
		fp.z_start = 0.;
		fp.z_end = 0.8;
		fp.grid_size = 100;
		fp.dz0x = 0.01;
		fp.dz0y = 0.01;
		
		ComponentSet fittingLenses = new ComponentSet();
		ComponentSet persistentSet = new ComponentSet();
		
		try
		{
			fittingLenses.addComponent(new Lens(0., 0.1, 0.025));
			fittingLenses.addComponent(new Lens(0., -0.1, 0.025));
		}
		catch (JamMtException e1)
		{
			// Won't ever be here
			assertFalse(true);
		}
		
		try
		{
			PartialBeam initialBeam = new PartialBeam(.37e-3, .0, .37e-3, .0, 1.064e-6);
			GridSearch fit = new GridSearch(initialBeam, new PartialBeam(.02e-3, 0.79, .02e-3, 0.79, 1.064e-6), fittingLenses, persistentSet, fp);
			fit.startSearch();
			Vector<ModematchingSolution> sols = fit.getSolutions();
			// The solution count of 33 is pinned to these exact settings, so changing the grid,
			// range, lenses or visibility floor may break it.
			assertEquals(33, sols.size());
			
			for(ModematchingSolution sol : sols)
			{
				assertTrue(sol.visibility_x >= 0.99);
				assertTrue(sol.visibility_y >= 0.99);
			}
			
			// One Beam is reused: setLenses swaps in each solution's components, and the waist
			// position from getLast() is then checked on both axes.
			Beam b = new Beam(initialBeam, new ComponentSet(), new CavitySet());
			for(ModematchingSolution sol : sols)
			{
				b.setLenses(sol.components);
				assertTrue(b.getLast().getWaistPosition("x") >= 0.79);
				assertTrue(b.getLast().getWaistPosition("y") >= 0.79);
				assertTrue(b.getLast().getWaistPosition("x") <= 0.8);
				assertTrue(b.getLast().getWaistPosition("y") <= 0.8);
			}
		}
		catch (JamMtException e)
		{
			// Expect also never to be here
			assertTrue(false);
		}
	}
	
}
