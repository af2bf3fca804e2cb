/*
 * Collects password rules through chained setters that start from the default pools, lengths 14 to
 * 20 and zero minimums, then turns them into a validated constraint. Setters store values
 * unchecked. build optionally strips ambiguous characters from every pool, constructs the
 * constraint and passes it to validation, which rejects bad combinations. The builder keeps its
 * state after build, so one instance can produce several constraints, with further changes in
 * between.
 */
package kdw.common.secure.password;

import java.util.Arrays;

public class PasswordConstraintBuilder {

	public static final String CHARS_EMPTY = "";

	/**
	 * These four together form the default ambiguous set, which is removed only when exclusion is
	 * on.
	 */
	private static final String AMB_SPECIAL = "`'";
	private static final String AMB_NUMBERS = "015";
	private static final String AMB_UPPER = "ISO";
	private static final String AMB_LOWER = "lij";

	public static final String DEFAULT_AMBIGUOUS_CHARACTERS = AMB_SPECIAL + AMB_NUMBERS + AMB_UPPER + AMB_LOWER;

	public static final String DEFAULT_CHARS_ALPHA_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String DEFAULT_CHARS_ALPHA_LOWER = "abcdefghijklmnopqrstuvwxyz";
	public static final String DEFAULT_CHARS_NUMBER = "0123456789";
	/**
	 * The backslash and double quote are escaped here. The pool includes the backtick and
	 * apostrophe, which the default ambiguous set removes.
	 */
	public static final String DEFAULT_CHARS_SPECIAL = "`-=~!@#$%^&*()_+[]{};':\",./<>?|\\";

	public static final int DEFAULT_MAX_LENGTH = 20;
	public static final int DEFAULT_MIN_LENGTH = 14;
	public static final int DEFAULT_MIN_NUMBER = 0;

	public static final int DEFAULT_MIN_ALPHA_UPPER = 0;
	public static final int DEFAULT_MIN_ALPHA_LOWER = 0;
	public static final int DEFAULT_MIN_SPECIAL = 0;

	private int maxLength = DEFAULT_MAX_LENGTH;
	private int minLength = DEFAULT_MIN_LENGTH;

	private String alphaUpperChars = DEFAULT_CHARS_ALPHA_UPPER;
	private String alphaLowerChars = DEFAULT_CHARS_ALPHA_LOWER;
	private String numberChars = DEFAULT_CHARS_NUMBER;
	private String specialChars = DEFAULT_CHARS_SPECIAL;
	/**
	 * Read only when excludeAmbiguousChars is true; otherwise replacing it has no effect.
	 */
	private String ambiguousChars = DEFAULT_AMBIGUOUS_CHARACTERS;

	private int alphaUpperMinCount = DEFAULT_MIN_ALPHA_UPPER;
	private int alphaLowerMinCount = DEFAULT_MIN_ALPHA_LOWER;
	private int numberMinCount = DEFAULT_MIN_NUMBER;
	private int specialMinCount = DEFAULT_MIN_SPECIAL;

	/**
	 * False by default, so pools are used as given unless exclusion is switched on.
	 */
	private boolean excludeAmbiguousChars;

	public static PasswordConstraintBuilder create() {
		return new PasswordConstraintBuilder();
	}

	/**
	 * Stripping happens here rather than in the setters, so the order of withAmbiguousChars and
	 * the pool setters does not matter. A pool left empty by stripping counts as unused: e.g.
	 * numbers "015" with exclusion on and a number minimum of 1 fails validation.
	 */
	public PasswordConstraint build() {

		PasswordConstraint passwordConstraint = new PasswordConstraint(
				excludeAmbiguousChars ? diff(alphaUpperChars, ambiguousChars) : alphaUpperChars,
				excludeAmbiguousChars ? diff(alphaLowerChars, ambiguousChars) : alphaLowerChars,
				excludeAmbiguousChars ? diff(numberChars, ambiguousChars) : numberChars,
				excludeAmbiguousChars ? diff(specialChars, ambiguousChars) : specialChars, maxLength, minLength,
				alphaUpperMinCount, alphaLowerMinCount, numberMinCount, specialMinCount);

		// Validation sees the pools after ambiguous characters are removed, not the raw setter
		// values.
		PasswordConstraintValidation.validate(passwordConstraint);

		return passwordConstraint;
	}

	public PasswordConstraintBuilder withAlphaUpperChars(String c) {
		alphaUpperChars = c;

		return this;
	}

	public PasswordConstraintBuilder withAlphaUpperCharsDefault() {
		alphaUpperChars = DEFAULT_CHARS_ALPHA_UPPER;

		return this;
	}

	/**
	 * With a pool cleared, its minimum count must stay zero or build fails.
	 */
	public PasswordConstraintBuilder withAlphaUpperCharsNone() {
		alphaUpperChars = CHARS_EMPTY;

		return this;
	}

	public PasswordConstraintBuilder withAlphaLowerChars(String c) {
		alphaLowerChars = c;

		return this;
	}

	public PasswordConstraintBuilder withAlphaLowerCharsDefault() {
		alphaLowerChars = DEFAULT_CHARS_ALPHA_LOWER;

		return this;
	}

	public PasswordConstraintBuilder withAlphaLowerCharsNone() {
		alphaLowerChars = CHARS_EMPTY;

		return this;
	}

	public PasswordConstraintBuilder withNumberChars(String c) {
		numberChars = c;

		return this;
	}

	public PasswordConstraintBuilder withNumberCharsDefault() {
		numberChars = DEFAULT_CHARS_NUMBER;

		return this;
	}

	public PasswordConstraintBuilder withNumberCharsNone() {
		numberChars = CHARS_EMPTY;

		return this;
	}

	public PasswordConstraintBuilder withSpecialChars(String c) {
		specialChars = c;

		return this;
	}

	public PasswordConstraintBuilder withSpecialCharsDefault() {
		specialChars = DEFAULT_CHARS_SPECIAL;

		return this;
	}

	public PasswordConstraintBuilder withSpecialCharsNone() {
		specialChars = CHARS_EMPTY;

		return this;
	}

	/**
	 * Takes effect only at build time and only when exclusion is enabled.
	 */
	public PasswordConstraintBuilder withAmbiguousChars(String c) {
		ambiguousChars = c;

		return this;
	}

	public PasswordConstraintBuilder withMinLength(int len) {
		minLength = len;

		return this;
	}

	public PasswordConstraintBuilder withMaxLength(int len) {
		maxLength = len;

		return this;
	}

	public PasswordConstraintBuilder withAlphaUpperMinCount(int len) {
		alphaUpperMinCount = len;

		return this;
	}

	public PasswordConstraintBuilder withAlphaLowerMinCount(int len) {
		alphaLowerMinCount = len;

		return this;
	}

	public PasswordConstraintBuilder withNumberMinCount(int len) {
		numberMinCount = len;

		return this;
	}

	public PasswordConstraintBuilder withSpecialMinCount(int len) {
		specialMinCount = len;

		return this;
	}

	public PasswordConstraintBuilder withExcludeAmbiguousChars(boolean b) {
		excludeAmbiguousChars = b;

		return this;
	}

	/**
	 * Returns from with every character that occurs in subtract removed, keeping order and
	 * duplicates; e.g. "0123456789" minus the default set gives "2346789".
	 */
	private String diff(String from, String subtract) {

		StringBuilder b = new StringBuilder(from.length());

		char[] subtractArray = subtract.toCharArray();

		// Binary search needs a sorted array; without this sort, lookups could miss characters
		// that are present.
		Arrays.sort(subtractArray);

		for (int i = 0; i < from.length(); i++) {
			char f = from.charAt(i);

			int searchResult = Arrays.binarySearch(subtractArray, f);

			// A negative result means the character was not found, so only those characters are
			// kept.
			if (searchResult < 0) {
				b.append(f);
			}
		}

		return b.toString();
	}
}
