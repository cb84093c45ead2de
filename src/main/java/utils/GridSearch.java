package utils;

import components.Lens;
import components.PartialBeam;

import java.util.Vector;

/**
 * Mode-matching search on a grid: every lens set of nl fitting lenses, each lens placed on the
 * grid of grid_size steps over [z_start, z_end], together with the persistent set.
 */
public class GridSearch extends ModematchingFinder {

	public GridSearch(PartialBeam initialBeam, PartialBeam resultingBeam, ComponentSet fitLenses,
			ComponentSet persistentSet, FitParameter fp) {
		super(initialBeam, resultingBeam, fitLenses, persistentSet, fp);
	}

	@Override
	public void startSearch() {
		Vector<ComponentSet> sets = getLensSets(fitLenses, fitparameter.nl);
		int n = fitparameter.grid_size + 1; // grid points per lens
		double dz = (fitparameter.z_end - fitparameter.z_start) / fitparameter.grid_size;
		double total = sets.size() * Math.pow(n, fitparameter.nl);
		long done = 0;

		for (ComponentSet set : sets) {
			int[] idx = new int[fitparameter.nl];
			for (long k = 0; k < Math.pow(n, fitparameter.nl); k++) {
				if (cancel)
					return;

				ComponentSet cur = new ComponentSet();
				for (Lens l : persistentSet.getLenses())
					cur.addComponent(l);
				for (int j = 0; j < idx.length; j++) {
					Lens l = (Lens) set.getLenses().get(j).clone();
					l.setPosition(fitparameter.z_start + idx[j] * dz);
					cur.addComponent(l);
				}

				try {
					Beam b = new Beam(initialBeam, cur, new CavitySet());
					addComponentSetIfValid(cur, b.getLast());
					// the persistent lenses are shared: keep only the beams of solutions
					for (Lens l : persistentSet.getLenses())
						l.detach(b);
				} catch (JamMtException je) {
					// an invalid set is no solution
				}

				// next grid point: count idx up like a number of base n
				for (int j = 0; j < idx.length && ++idx[j] == n; j++)
					idx[j] = 0;
				setProgress((int) (100 * ++done / total));
			}
		}
	}
}
