package utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number formats used for display; the decimal separator is always a point. */
public class Formatter {

	private static final DecimalFormatSymbols SYMBOLS = new DecimalFormatSymbols(Locale.US);

	/** Three decimals, e.g. "1.274". */
	public static String defaultFormat(double value) {
		return new DecimalFormat("0.000", SYMBOLS).format(value);
	}

	/** Exponential form with three decimals, e.g. "1.478E-12". */
	public static String expFormat(double value) {
		return new DecimalFormat("0.000E0", SYMBOLS).format(value);
	}

	/** A length in metres with a km, m, mm or µm prefix and two decimals. */
	public static String autoFormat(double value) {
		DecimalFormat f = new DecimalFormat("0.00", SYMBOLS);
		double a = Math.abs(value);

		if (a >= 1e3)
			return f.format(value / 1e3) + " km";
		if (a >= 1)
			return f.format(value) + " m";
		if (a >= 1e-3)
			return f.format(value * 1e3) + " mm";
		if (a >= 1e-6)
			return f.format(value * 1e6) + " \u00b5m";
		return new DecimalFormat("0.##E0", SYMBOLS).format(value) + " m";
	}
}
