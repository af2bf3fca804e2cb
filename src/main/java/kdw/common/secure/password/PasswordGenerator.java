package kdw.common.secure.password;

import kdw.common.math.RandomUtils;

public class PasswordGenerator {

	private static final RandomUtils randomUtils = RandomUtils.secure();

	/**
	 * The generated password consists of two parts:
	 *
	 * 1. the minimum required of each character type (alpha-upper, alpha-lower, number, special)
	 * 2. randomly selected characters from all sets, bringing the length to between minLength and maxLength
	 *
	 * The placement of the characters is then shuffled.
	 */
	public static String generatePassword(PasswordConstraint constraint) {

		// The constraint is expected to have passed PasswordConstraintValidation, which keeps
		// maxOther at 0 or more and every set non-empty when it is drawn from.
		int alphaUpperMin = constraint.getAlphaUpperMinCount();
		int alphaLowerMin = constraint.getAlphaLowerMinCount();
		int numberMin = constraint.getNumberMinCount();
		int specialMin = constraint.getSpecialMinCount();

		int primaryLen = alphaUpperMin + alphaLowerMin + numberMin + specialMin;

		// Clamped at 0 when the min counts alone already reach minLength. Example: minLength 14
		// and primaryLen 4 give between 10 and 16 extra characters when maxLength is 20.
		int minOther = Math.max(0, constraint.getMinLength() - primaryLen);
		int maxOther = constraint.getMaxLength() - primaryLen;

		int secondaryLen = randomUtils.getIntegerNoCheck(minOther, maxOther);

		char[] result = new char[primaryLen + secondaryLen];

		int pos = 0;

		// Each category fills its own range of the array, and pos moves past it after each call.
		getRandomChars(constraint.getAlphaUpperChars(), result, pos, alphaUpperMin);
		pos += alphaUpperMin;

		getRandomChars(constraint.getAlphaLowerChars(), result, pos, alphaLowerMin);
		pos += alphaLowerMin;

		getRandomChars(constraint.getNumberChars(), result, pos, numberMin);
		pos += numberMin;

		getRandomChars(constraint.getSpecialChars(), result, pos, specialMin);
		pos += specialMin;

		getRandomChars(constraint.getAllChars(), result, pos, secondaryLen);

		// Shuffling prevents the fixed grouping by category from showing in the result.
		randomUtils.shuffle(result);

		return new String(result);
	}

	/**
	 * Writes number characters picked from from into target, starting at startPos. Returning early
	 * on 0 avoids using lastCharIndex -1 when the set is empty.
	 */
	private static void getRandomChars(String from, char[] target, int startPos, int number) {
		if (number == 0) {
			return;
		}

		int lastCharIndex = from.length() - 1;

		for (int i = 0; i < number; i++) {
			target[startPos + i] = from.charAt(randomUtils.getIntegerNoCheck(0, lastCharIndex));
		}
	}
}
