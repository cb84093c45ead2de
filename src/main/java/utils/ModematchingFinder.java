/*
 * Base for a background search over lens combinations that match an initial beam to a target beam.
 * A subclass supplies startSearch, which doInBackground runs off the event thread. getLensSets
 * builds candidate lens combinations, and addComponentSetIfValid keeps those whose waists lie in
 * the target window and whose overlap beats the visibility threshold in both axes. Accepted
 * solutions collect in a shared vector that getSolutions returns.
 */
package utils;

import components.Component;
import components.PartialBeam;

import java.util.Vector;

import org.jdesktop.swingworker.SwingWorker;

/**
 * base class
 * 
 */
public abstract class ModematchingFinder extends SwingWorker<Void, Void> {

    PartialBeam initialBeam, resultingBeam;
    ComponentSet fitLenses, persistentSet;
    FitParameter fitparameter;
    Vector<ModematchingSolution> solutions = new Vector<>();
    boolean cancel = false;

    /**
     * constructor
     *
     * @param initialBeam
     * @param resultingBeam
     * @param fitLenses
     * @param persistentSet
     * @param fp
     */
    public ModematchingFinder(PartialBeam initialBeam, PartialBeam resultingBeam, ComponentSet fitLenses,
            ComponentSet persistentSet, FitParameter fp) {
        this.initialBeam = initialBeam;
        this.resultingBeam = resultingBeam;
        this.fitLenses = fitLenses;
        this.persistentSet = persistentSet;
        this.fitparameter = fp;
    }

    /**
     * abstract search
     *
     */
    protected abstract void startSearch();

    /**
     * get all solutions
     */
    public Vector<ModematchingSolution> getSolutions() {
        return solutions;
    }

    /**
     * add component set to solutions if valid
     *
     * @param curSet
     * @param btmp
     */
    public void addComponentSetIfValid(ComponentSet curSet, PartialBeam btmp) {
        // The accepted waist window is [waist, waist + dz] per axis. A candidate is discarded here
        // if its waist falls outside the window in x or in y.
        double vis = fitparameter.visibility, vis_tmp = 0, vis_tmp_y = 0;
        double z0_tmp = btmp.getWaistPosition("x");
        double z0_tmp_y = btmp.getWaistPosition("y");
        double z0_res_min = resultingBeam.getWaistPosition("x");
        double z0_res_max = z0_res_min + fitparameter.dz0x;
        double z0_res_min_y = resultingBeam.getWaistPosition("y");
        double z0_res_max_y = z0_res_min_y + fitparameter.dz0y;

        PartialBeam bres;

        // Works on a copy so that moving its waist below leaves the target beam itself unchanged;
        // the copy is what a stored solution receives.
        bres = (PartialBeam) resultingBeam.clone();

        // A waist outside the window in either axis zeroes both visibilities, so the threshold
        // check below rejects the candidate whenever the threshold is non-negative.
        if ((z0_tmp < z0_res_min || z0_tmp > z0_res_max)
                || (z0_tmp_y < z0_res_min_y || z0_tmp_y > z0_res_max_y))
        {
            vis_tmp = 0;
            vis_tmp_y = 0;
        } else {
            bres.setWaistPosition(btmp.getWaistPosition("x"), btmp.getWaistPosition("y"));
            vis_tmp = btmp.calculateOverlap(bres, "x");
            vis_tmp_y = btmp.calculateOverlap(bres, "y");
        }

        // Both axes must strictly exceed the threshold, and a candidate comparable to any stored
        // solution is dropped, so the first of each comparable group is kept.
        if (vis_tmp > vis && vis_tmp_y > vis) {
            // only add solutions which are not comparable
            boolean found = false;
            for (ModematchingSolution st : solutions) {
                if (st.components.comparableTo(curSet)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                solutions.add(new ModematchingSolution(curSet, initialBeam, bres));
            }
        }

    }

    /**
     * get lens lists
     *
     * @param fitLenses
     * @param nl
     */
    public static Vector<ComponentSet> getLensSets(ComponentSet fitLenses, int nl) {
        Vector<ComponentSet> sets = new Vector<>();
        Vector<Integer> idx = new Vector<>();
        Vector<Integer> interval = new Vector<>();
        int sz = fitLenses.getLenses().size();

        // With no lenses or no slots the result is empty rather than a single empty set.
        if (nl == 0 || sz == 0) {
            return sets;
        }

        // interval[j] is sz^j, so slot j advances every sz^j iterations like an odometer digit and
        // the loop below visits all sz^nl tuples. With sz=2 and nl=2 the sets come out as (L0,L0),
        // (L1,L0), (L0,L1), (L1,L1).
        for (int i = 0; i < nl; i++) {
            idx.add(0);
            interval.add((int) Math.pow(sz, i));
        }

        ComponentSet set;

        for (int i = 1; i <= Math.pow(sz, nl); i++) {
            set = new ComponentSet();

            for (int j = 0; j < nl; j++) {
                Component l = (Component) fitLenses.getLenses().get(idx.elementAt(j)).clone();
                set.addComponent(l);

                if (i % interval.elementAt(j) == 0) {
                    idx.setElementAt((idx.elementAt(j) + 1) % sz, j);
                }
            }

            // Tuples that isComparableTo matches to an earlier set are skipped, so only the first
            // of each such group is returned.
            if (isNewSet(set, sets)) {
                sets.add(set);
            }
        }

        return sets;
    }

    

    /**
     * check if set exists
     *
     * @param set
     * @param sets
     */
    public static boolean isNewSet(ComponentSet set, Vector<ComponentSet> sets) {
        for (ComponentSet cset : sets) {
            if (cset.isComparableTo(set)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Void doInBackground() {
        startSearch();
        return null;
    }

    @Override
    public void done() {
        // SwingWorker calls done after doInBackground returns, and the flag is raised then.
        cancel = true;
    }
}
