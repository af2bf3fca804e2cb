/*
 * Checks that every character of a string is in an allowed set and collects the characters that
 * are not. Unlike the other string checks, an empty or null value fails here with an empty
 * offending string. Callers that accept a missing value should therefore use validateOptional.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

import kdw.common.string.StringTools;

/**
 * Tests are ok, if all chars, that are in the string to validate, are contained in validChars.
 */
public class CharsValidVal extends ValidationBase<String> {
    private final String validChars;

    public CharsValidVal(String messageKey, String validCharsIn) {
        setMessageKey(messageKey);
        this.validChars = validCharsIn;
    }

    @Override
    public List<ValidationMessage> validate(String value) {
        List<ValidationMessage> messages = new ArrayList<>();

        if (StringTools.isNotEmpty(value)) {
            StringBuilder b = new StringBuilder();
            // This walks the value, so a repeated bad character is reported each time: with
            // "0123456789" and "1a2a" the result is "aa".
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (this.validChars.indexOf(c) < 0) {
                    b.append(c);
                }
            }
            if (b.length() > 0) {
                messages.add(new ValidationMessage(getMessageKey(), b.toString(), this.validChars));
            }
        } else {
            // Empty counts as a failure, with "" as the offending characters.
            messages.add(new ValidationMessage(getMessageKey(), "", this.validChars));
        }

        return messages;
    }
}
