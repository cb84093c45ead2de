/*
 * Holds one accepted lens set with its initial and target beams. The constructor propagates the
 * initial beam through the set with an empty cavity set, keeps the last partial beam, and computes
 * that beam's overlap with the target in x and y. toString renders each lens's x focal length in
 * millimetres and its position, followed by the visibility in percent.
 */
package utils;

import components.Lens;
import components.PartialBeam;
import components.Substrate;

import java.util.logging.Logger;

/**
 * simple class for solutions
 */
public class ModematchingSolution {

    public double visibility_x, visibility_y;
    public PartialBeam beam, initialBeam, targetBeam;
    public ComponentSet components;

    /**
     * Constructor
     */
    public ModematchingSolution(ComponentSet set, PartialBeam initialBeam, PartialBeam targetBeam) {
        components = set;
        this.initialBeam = initialBeam;
        this.targetBeam = targetBeam;

        // get beam (visibilities are not calculated!)
        Beam b;

        // If building the Beam throws, the exception is only logged and beam stays null.
        try {
            b = new Beam(initialBeam, components, new CavitySet());
            beam = b.getLast();

            // calculate visibilities; without a beam they stay 0
            visibility_x = beam.calculateOverlap(targetBeam, "x");
            visibility_y = beam.calculateOverlap(targetBeam, "y");
        } catch (JamMtException e) {
            Logger.getLogger("JamMt").severe(e.toString());
        }
    }

    /**
     * identify
     */
    @Override
    public String toString() {
        double f = 0;
        String ausgabe = "";

        for (Lens l : components.getLenses()) {
            if (l instanceof Substrate) {
                f = ((Substrate) l).getFocalLength("x");
            } else {
                // If the focal length cannot be read, the error is logged and f keeps the value
                // from the previous lens, or 0 for the first.
                try {
                    f = l.getFocalLength("x");
                } catch (JamMtException je) {
                    Logger.getLogger("JamMt").severe(je.toString());
                }
            }

            ausgabe += "f=" + Formatter.defaultFormat(f * 1000.0) + " mm @ z=" + Formatter.defaultFormat(l.getPosition()) + ", ";
        }

        // Exact equality picks the single-value form; for example, 0.98 in both axes is passed on
        // once, as 98.0.
        if (visibility_x == visibility_y) {
            ausgabe += " (v=" + Formatter.defaultFormat(visibility_x * 100.0) + " %)";
        } else {
            ausgabe += " (vx=" + Formatter.defaultFormat(visibility_x * 100.0) + " %, ";
            ausgabe += " vy=" + Formatter.defaultFormat(visibility_y * 100.0) + " %)";
        }

        return ausgabe;
    }
}
