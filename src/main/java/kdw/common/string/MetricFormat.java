package kdw.common.string;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import kdw.common.math.NumberUtils;
import kdw.common.system.Conditions;

public class MetricFormat {

	private static final String[] prefixes = { "y", "z", "a", "f", "p", "n",
			"u", "m", "", "k", "M", "G", "T", "P", "E", "Z", "Y" };

	/**
	 * Format the number using metric (SI) notation.
	 *
	 * @param number to format.
	 * @param precision of the decimal - must be >= 0.
	 * @return the number formatted in metric notation.
	 */
	public static String format( double number, int precision ) {
		Conditions.checkArgument(precision >= 0, "precision can not be less than zero");
		double decimalExp = logBaseN(10, Math.abs(number));
		if (Double.isInfinite(decimalExp)) {
			decimalExp = 0;
		}
		final int powerOfThousand = (int) Math.floor(decimalExp / 3);

		Conditions.checkArgument(NumberUtils.isBetweenInclusive(powerOfThousand, -8, 8), "number out of range '%s' no metric prefix", number);

		double scaled = number / Math.pow(10, 3 * powerOfThousand);
		String prefix = prefixes[powerOfThousand + 8];

		NumberFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(precision);
		df.setMinimumFractionDigits(precision);

		return df.format(scaled) + prefix;
	}

	private static double logBaseN( int base, double x ) {
		return Math.log(x) / Math.log(base);
	}
}
