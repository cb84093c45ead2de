package utils;

/** The BeamObserver interface. */
public interface BeamObserver {
    /**
     * Implemented to receive beam update reports.
     *
     * @param beam The Beam to which was applied an update.
     *
     */
    public void beamUpdate(Beam beam);

}
