/*
 * Estimates the chance that at least one value repeats among k draws, with replacement, from n
 * values, using exact BigInteger products.
 */
package kdw.common.math;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Estimate of probability.
 *
 */
public final class ProbabilityUtils {

	private ProbabilityUtils() {}

	/**
	 * @param numberToSelectFrom
	 * @param numberSelected
	 * @return probability, as a fraction
	 */
	public static double probability(final BigInteger numberToSelectFrom, final int numberSelected) {

		// The numerator counts draws with no repeat, n(n-1)...(n-k+1), out of n^k draws; for n=4,
		// k=2 that is 12/16, so the result is 1 - 0.75 = 0.25.
		final BigDecimal numerator = new BigDecimal(factorialUpper(numberToSelectFrom, numberSelected), MathContext.UNLIMITED);
		final BigDecimal denominator = new BigDecimal(numberToSelectFrom.pow(numberSelected), MathContext.UNLIMITED);
		final BigDecimal result = BigDecimal.ONE.subtract(numerator.divide(denominator, 12, RoundingMode.HALF_UP));
		return result.doubleValue();
	}

	public static BigInteger combinations(final int symbols, final int digits) {
		return BigInteger.valueOf(symbols).pow(digits);
	}

	/**
	 * Multiplies start by start-1 down to start-(howMany-1); a howMany of 0 or 1 returns start
	 * unchanged.
	 */
	public static BigInteger factorialUpper(final BigInteger start, final int howMany) {

		BigInteger product = start;
		for (int i = 1; i < howMany; i++) {
			product = product.multiply(start.subtract(BigInteger.valueOf(i)));
		}
		return product;
	}

}
