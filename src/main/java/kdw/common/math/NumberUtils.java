/*
 * Static checks: inclusive range tests for int and double, false whenever min exceeds max, and
 * evenness by remainder, which also holds for negative even values.
 */
package kdw.common.math;

public final class NumberUtils {

	private NumberUtils() {}

	public static boolean isBetweenInclusive( int value, int min, int max ) {
		return (value >= min) && (value <= max);
	}

	public static boolean isBetweenInclusive( double value, double min, double max ) {
		return (value >= min) && (value <= max);
	}

	public static boolean isEven( int value ) {
		return (value % 2) == 0;
	}
}
