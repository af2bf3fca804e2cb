/*
 * Holds a fixed set of password rules: four character pools, a length range, a minimum count for
 * each pool, and a combined pool built once in the constructor. The builder in this package
 * constructs instances and then has them validated. The generator reads the per-pool minimums to
 * place required characters, then draws the remaining characters from the combined pool. Equality
 * and hashing compare the ten constructor values as an ordered list, so two constraints with the
 * same pools and numbers are equal.
 */
package kdw.common.secure.password;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PasswordConstraint implements Cloneable {

	private final int minLength;
	private final int maxLength;

	private final String alphaUpperChars;
	private final String alphaLowerChars;
	private final String numberChars;
	private final String specialChars;

	/**
	 * Concatenation of the pools in upper, lower, special, number order. It is not deduplicated,
	 * so a character that sits in two pools appears twice and is drawn twice as often from this
	 * string.
	 */
	private final String allChars;

	private final int alphaUpperMinCount;
	private final int alphaLowerMinCount;
	private final int numberMinCount;
	private final int specialMinCount;

	/**
	 * Performs no checks; range and consistency rules are applied afterwards by the validation
	 * class. Note that maxLength comes before minLength in the parameter order.
	 */
	protected PasswordConstraint(String alphaUpperChars, String alphaLowerChars, String numberChars,
			String specialChars, int maxLength, int minLength, int alphaUpperMinCount, int alphaLowerMinCount,
			int numberMinCount, int specialMinCount) {

		this.alphaUpperChars = alphaUpperChars;
		this.alphaLowerChars = alphaLowerChars;
		this.numberChars = numberChars;
		this.specialChars = specialChars;
		this.maxLength = maxLength;
		this.minLength = minLength;
		this.alphaUpperMinCount = alphaUpperMinCount;
		this.alphaLowerMinCount = alphaLowerMinCount;
		this.numberMinCount = numberMinCount;
		this.specialMinCount = specialMinCount;

		this.allChars = alphaUpperChars + alphaLowerChars + specialChars + numberChars;
	}

	/**
	 * allChars is left out because it follows from the four pools. The ints are autoboxed so they
	 * fit the Serializable array.
	 */
	private List<?> getIdentityFields() {
		return Arrays.asList(new Serializable[] { getAlphaUpperChars(), getAlphaLowerChars(), getNumberChars(),
				getSpecialChars(), getMaxLength(), getMinLength(), getAlphaUpperMinCount(), getAlphaLowerMinCount(),
				getNumberMinCount(), getSpecialMinCount() });
	}

	@Override
	public int hashCode() {
		return getIdentityFields().hashCode();
	}

	@Override
	public boolean equals(Object other) {
		return (this == other)
				|| ((other instanceof PasswordConstraint)
						&& (getIdentityFields().equals(((PasswordConstraint) other).getIdentityFields())));
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("minLength = " + minLength + "\n");
		b.append("maxLength = " + maxLength + "\n");
		b.append("\n");
		b.append("alphaUpperChars = " + alphaUpperChars + "\n");
		b.append("alphaLowerChars = " + alphaLowerChars + "\n");
		b.append("numberChars     = " + numberChars + "\n");
		b.append("specialChars    = " + specialChars + "\n");
		b.append("\n");
		b.append("alphaUpperMinCount = " + alphaUpperMinCount + "\n");
		b.append("alphaLowerMinCount = " + alphaLowerMinCount + "\n");
		b.append("\n");
		b.append("numberMinCount = " + numberMinCount + "\n");
		b.append("specialMinCount = " + specialMinCount + "\n");
		return b.toString();
	}

	/**
	 * Rebuilds from the stored values, so the copy recomputes allChars and is equal to this
	 * instance.
	 */
	public PasswordConstraint copy() {
		return new PasswordConstraint(alphaUpperChars, alphaLowerChars, numberChars, specialChars, maxLength, minLength,
				alphaUpperMinCount, alphaLowerMinCount, numberMinCount, specialMinCount);
	}

	/**
	 * Counts distinct chars in the combined pool; e.g. upper "AB" and special "A" give allChars
	 * "ABA" and a result of 2.
	 */
	public int getUniqueCharacterCount() {
		char[] allChars = getAllChars().toCharArray();

		Set<Character> set = new HashSet<>();

		for (char c : allChars) {
			set.add(c);
		}

		return set.size();
	}

	/**
	 * Each of these is true for a non-empty pool; validation uses them to require a pool for any
	 * positive minimum.
	 */
	public boolean isAlphaUpperUsed() {
		return !alphaUpperChars.isEmpty();
	}

	public boolean isAlphaLowerUsed() {
		return !alphaLowerChars.isEmpty();
	}

	public boolean isNumberUsed() {
		return !numberChars.isEmpty();
	}

	public boolean isSpecialUsed() {
		return !specialChars.isEmpty();
	}

	public String getAlphaUpperChars() {
		return alphaUpperChars;
	}

	public String getAlphaLowerChars() {
		return alphaLowerChars;
	}

	public String getNumberChars() {
		return numberChars;
	}

	public String getSpecialChars() {
		return specialChars;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public int getAlphaUpperMinCount() {
		return alphaUpperMinCount;
	}

	public int getAlphaLowerMinCount() {
		return alphaLowerMinCount;
	}

	public int getMinLength() {
		return minLength;
	}

	public int getNumberMinCount() {
		return numberMinCount;
	}

	public int getSpecialMinCount() {
		return specialMinCount;
	}

	public String getAllChars() {
		return allChars;
	}

}
