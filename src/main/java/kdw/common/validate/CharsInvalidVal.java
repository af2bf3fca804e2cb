/*
 * Reports which characters from a configured forbidden set occur in a string, producing at most
 * one message per call. The message carries the found characters and the whole forbidden set; a
 * null value never fails.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

public class CharsInvalidVal extends ValidationBase<String> {

    private final String invalidChars;

    public CharsInvalidVal(String messageKey, String invalidCharsIn) {
        setMessageKey(messageKey);
        this.invalidChars = invalidCharsIn;
    }

    @Override
    public List<ValidationMessage> validate(String value) {
        List<ValidationMessage> messages = new ArrayList<>();
        StringBuilder b = new StringBuilder();

        // The loop walks the forbidden set, not the value, so each character is reported once, in
        // set order: with "<>&" and "a<b<c>" the result is "<>".
        for (int i = 0; i < this.invalidChars.length(); i++) {
            char c = this.invalidChars.charAt(i);
            if (value != null && value.indexOf(c) >= 0) {
                b.append(c);
            }
        }

        // No forbidden character found means an empty list.
        if (b.length() > 0) {
            messages.add(new ValidationMessage(getMessageKey(), b.toString(), this.invalidChars));
        }

        return messages;
    }

}
