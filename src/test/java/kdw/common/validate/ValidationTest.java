/*
 * Checks the string and number validators, CompositeVal and ValidationMessage. A failed rule
 * returns a message with its key, the offending value and the rule's parameter; a passing rule
 * returns an empty list. A composite runs every member and joins their messages in member order.
 * The message tests cover level defaults, the text form and equality.
 */
package kdw.common.validate;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ValidationTest {

    @Test
    void compositeCollectsMessagesFromEveryMember() {
        CompositeVal user = new CompositeVal(new LenVal("short", "long", 3, 8), new PatternVal("pattern", "[a-z]+"),
                new CharsInvalidVal("invalid", "<>&"));
        assertEquals(List.of(), user.validate("alice"));
        // "a<" fails three rules: too short (minimum 3), not matching [a-z]+, and containing "<".
        // Only the offending character "<" is reported, not the whole input.
        assertEquals(List.of(new ValidationMessage("short", "a<", 3), new ValidationMessage("pattern", "a<", "[a-z]+"),
                new ValidationMessage("invalid", "<", "<>&")), user.validate("a<"));
        assertEquals(List.of(new ValidationMessage("long", "abcdefghi", 8)), user.validate("abcdefghi"));
        // validateOptional skips the empty string, but " " is still checked and fails the minimum
        // length and the pattern; the space is not in the invalid set.
        assertEquals(List.of(), user.validateOptional(""));
        assertEquals(2, user.validateOptional(" ").size());
        // LenVal takes two keys, and asking it for a single message key throws.
        assertThrows(UnsupportedOperationException.class, () -> new LenVal("a", "b", 1, 2).getMessageKey());
    }

    @Test
    void eachRuleReportsItsValues() {
        // The message lists the characters that are not allowed, duplicates included: "1x!!"
        // reports "x!!". A null input is reported as "".
        assertEquals(List.of(new ValidationMessage("digits", "x!!", "0123")), new CharsValidVal("digits", "0123").validate("1x!!"));
        assertEquals(List.of(new ValidationMessage("digits", "", "0123")), new CharsValidVal("digits", "0123").validate(null));
        assertEquals(List.of(), new CharsInvalidVal("bad", "<>").validate(null));
        // The integer bounds are inclusive. A null fails validate but passes validateOptional.
        assertEquals(List.of(), new IntRangeVal("month", 1, 12).validate(12));
        assertEquals(List.of(new ValidationMessage("month", 13, 1, 12)), new IntRangeVal("month", 1, 12).validate(13));
        assertEquals(1, new IntRangeVal("month", 1, 12).validate(null).size());
        assertEquals(List.of(), new IntRangeVal("month", 1, 12).validateOptional(null));
        // The upper bound 1 is inclusive for doubles as well.
        assertEquals(List.of(), new DoubleRangeVal("ratio", 0, 1).validate(1.0));
        assertEquals(1, new DoubleRangeVal("ratio", 0, 1).validate(-0.1).size());
        assertEquals(List.of(), new LenMinVal("min", 0).validate(null));
        assertEquals(1, new LenMinVal("min", 1).validate("").size());
        assertEquals(List.of(), new LenMaxVal("max", 2).validate("ab"));
        // "ba" contains "a" yet fails, so the pattern must match the whole string.
        assertEquals(1, new PatternVal("p", "a").validate("ba").size());

        EqualStringVal exact = new EqualStringVal("differ", true);
        // true gives a case-sensitive comparison, and the message carries both strings. Two nulls
        // count as equal; a null against a value does not.
        assertEquals(List.of(new ValidationMessage("differ", "Abc", "aBC")), exact.validate("Abc", "aBC"));
        assertEquals(List.of(), new EqualStringVal("differ", false).validate("Abc", "aBC"));
        assertEquals(List.of(), exact.validate(null, null));
        assertEquals(1, exact.validate(null, "x").size());
    }

    @Test
    void messagesCarryLevels() {
        // Without an explicit level a message is an ERROR whose key is not translated. Its text is
        // "LEVEL: key" followed by the comma-joined values, with null shown as "null".
        ValidationMessage error = new ValidationMessage("key", 1, null);
        assertTrue(error.isError());
        assertFalse(error.isTranslated());
        assertEquals("ERROR: key 1,null", error.toString());
        // A level plus one string makes a translated message.
        ValidationMessage warning = new ValidationMessage(ValidationLevel.WARNING, "text");
        assertTrue(warning.isWarning() && warning.isTranslated() && !warning.isError());
        assertEquals("WARNING: text", warning.toString());
        ValidationMessage info = new ValidationMessage(ValidationLevel.INFO, "key", "v");
        assertTrue(info.isInfo());
        // The level takes part in equality, and equal messages give equal hash codes.
        assertNotEquals(new ValidationMessage("key", "v"), info);
        assertEquals(new ValidationMessage("key", "v").hashCode(), new ValidationMessage("key", "v").hashCode());
    }
}
