/*
 * Checks that PasswordGenerator output meets a PasswordConstraint built with
 * PasswordConstraintBuilder, in length and in the minimum count for each character class, and that
 * the builder refuses negative counts and rule sets that can't be met. Character classes can be
 * emptied, and excluding ambiguous characters removes them from the class sets.
 */
package kdw.common.secure.password;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PasswordTest {

    /**
     * Counts the password's characters that belong to the given set, so each class minimum can be
     * checked.
     */
    private static long count(String password, String chars) {
        return password.chars().filter(c -> chars.indexOf(c) >= 0).count();
    }

    @Test
    void generatesPasswordsThatMeetTheRules() {
        PasswordConstraint constraint = PasswordConstraintBuilder.create().withMinLength(12).withMaxLength(16)
                .withAlphaUpperMinCount(2).withAlphaLowerMinCount(2).withNumberMinCount(2).withSpecialMinCount(2)
                .build();
        // Generation is random, so fifty runs give each rule many chances to be broken.
        for (int i = 0; i < 50; i++) {
            String password = PasswordGenerator.generatePassword(constraint);
            assertTrue(password.length() >= 12 && password.length() <= 16, password);
            assertTrue(count(password, PasswordConstraintBuilder.DEFAULT_CHARS_ALPHA_UPPER) >= 2, password);
            assertTrue(count(password, PasswordConstraintBuilder.DEFAULT_CHARS_ALPHA_LOWER) >= 2, password);
            assertTrue(count(password, PasswordConstraintBuilder.DEFAULT_CHARS_NUMBER) >= 2, password);
            assertTrue(count(password, PasswordConstraintBuilder.DEFAULT_CHARS_SPECIAL) >= 2, password);
        }

        PasswordConstraint digitsOnly = PasswordConstraintBuilder.create().withAlphaUpperCharsNone()
                .withAlphaLowerCharsNone().withSpecialCharsNone().withExcludeAmbiguousChars(true)
                .withMinLength(30).withMaxLength(30).build();
        // Excluding ambiguous characters leaves seven of the ten digits, which is also the unique
        // character count because every other class is empty.
        assertEquals("2346789", digitsOnly.getNumberChars());
        assertTrue(PasswordGenerator.generatePassword(digitsOnly).matches("[2346789]{30}"));
        assertEquals(digitsOnly, digitsOnly.copy());
        assertEquals(7, digitsOnly.getUniqueCharacterCount());
    }

    @Test
    void rejectsInconsistentRules() {
        assertEquals("Can not be less than zero", assertThrows(IllegalArgumentException.class,
                () -> PasswordConstraintBuilder.create().withSpecialMinCount(-1).build()).getMessage());
        // The message shows the default max length of 20 when only the min length is raised to 21.
        assertEquals("Min length (21) cannot be greater than max length (20)", assertThrows(
                IllegalArgumentException.class, () -> PasswordConstraintBuilder.create().withMinLength(21).build())
                .getMessage());
        // Class minimums of 5 + 5 + 5 + 6 = 21 exceed the default max length of 20, so no password
        // could meet them.
        assertThrows(IllegalArgumentException.class, () -> PasswordConstraintBuilder.create().withAlphaUpperMinCount(5)
                .withAlphaLowerMinCount(5).withNumberMinCount(5).withSpecialMinCount(6).build());
        assertThrows(IllegalArgumentException.class,
                () -> PasswordConstraintBuilder.create().withNumberCharsNone().withNumberMinCount(1).build());
        // With "ab" as both the lower-case set and the ambiguous set, exclusion empties that class
        // while it still needs one character.
        assertThrows(IllegalArgumentException.class, () -> PasswordConstraintBuilder.create()
                .withExcludeAmbiguousChars(true).withAmbiguousChars("ab").withAlphaLowerChars("ab")
                .withAlphaLowerMinCount(1).build());
        // With every character class empty there is nothing to build a password from.
        assertThrows(IllegalArgumentException.class, () -> PasswordConstraintBuilder.create().withAlphaUpperCharsNone()
                .withAlphaLowerCharsNone().withNumberCharsNone().withSpecialCharsNone().build());
        // a sum above the min length is allowed
        assertNotNull(PasswordConstraintBuilder.create().withMinLength(3).withMaxLength(8).withNumberMinCount(6).build());
    }
}
