package utils;

/** The parameters of a mode-matching search. */
public class FitParameter {

	/** Minimal visibility (0..1) a solution must exceed in both planes. */
	public double visibility;

	/** Number of fitting lenses per lens set. */
	public int nl;

	/** Range [z_start, z_end] over which the fitting lenses are shifted. */
	public double z_start, z_end;

	/** Number of grid steps over the shifting range. */
	public int grid_size;

	/** Width of the accepted target waist position window per plane. */
	public double dz0x, dz0y;
}
