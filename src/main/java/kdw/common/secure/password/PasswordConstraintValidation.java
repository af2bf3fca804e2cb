/*
 * Checks a built constraint for consistent numbers and pools and stops with an exception at the
 * first broken rule. The checks run in a fixed order: signs, length range, total of the minimums,
 * pools for positive minimums, then at least one non-empty pool.
 */
package kdw.common.secure.password;

import kdw.common.system.Conditions;

public class PasswordConstraintValidation {

	private static final String ERROR_LESS_THAN_ZERO = "Can not be less than zero";

	public static void validate(PasswordConstraint c) throws IllegalArgumentException {

		// Each sign check goes through the shared condition helper with one common message.
		Conditions.checkArgument(c.getMinLength() >= 0, ERROR_LESS_THAN_ZERO);
		Conditions.checkArgument(c.getMaxLength() >= 0, ERROR_LESS_THAN_ZERO);
		Conditions.checkArgument(c.getAlphaUpperMinCount() >= 0, ERROR_LESS_THAN_ZERO);
		Conditions.checkArgument(c.getAlphaLowerMinCount() >= 0, ERROR_LESS_THAN_ZERO);
		Conditions.checkArgument(c.getNumberMinCount() >= 0, ERROR_LESS_THAN_ZERO);
		Conditions.checkArgument(c.getSpecialMinCount() >= 0, ERROR_LESS_THAN_ZERO);

		if (c.getMinLength() > c.getMaxLength()) {
			String errorString = String.format("Min length (%,d) cannot be greater than max length (%,d)",
					c.getMinLength(), c.getMaxLength());
			throw new IllegalArgumentException(errorString);
		}

		// The sum is compared only with maxLength and may exceed minLength: min 14, max 20 and
		// minimums 6+6+4+0=16 pass, while 6+6+5+4=21 with max 20 fails.
		int minSum = c.getAlphaUpperMinCount() + c.getAlphaLowerMinCount() + c.getNumberMinCount()
				+ c.getSpecialMinCount();

		if (minSum > c.getMaxLength()) {
			String errorString = String.format(
					"Sum of min requirements (%,d) cannot be greater than the max length (%,d).", minSum,
					c.getMaxLength());
			throw new IllegalArgumentException(errorString);
		}

		// These four checks come before the last one, so a positive minimum on an empty pool gets
		// its own message rather than the generic one.
		if ((c.getNumberMinCount() > 0) && !c.isNumberUsed()) {
			throw new IllegalArgumentException("must specify number character set if min number chars > 0");
		}

		if ((c.getSpecialMinCount() > 0) && !c.isSpecialUsed()) {
			throw new IllegalArgumentException("must specify special character set if min special chars > 0");
		}

		if ((c.getAlphaLowerMinCount() > 0) && !c.isAlphaLowerUsed()) {
			throw new IllegalArgumentException("must specify alpha-lower character set if min alpha-lower chars > 0");
		}

		if ((c.getAlphaUpperMinCount() > 0) && !c.isAlphaUpperUsed()) {
			throw new IllegalArgumentException("must specify alpha-upper character set if min alpha-upper chars > 0");
		}

		// Reached only when every pool with a positive minimum is non-empty, so this case has all
		// minimums zero, and at least one pool must still be non-empty.
		if (!c.isAlphaUpperUsed() && !c.isAlphaLowerUsed() && !c.isNumberUsed() && !c.isSpecialUsed()) {
			throw new IllegalArgumentException("At least one character set must be enabled");
		}
	}
}
