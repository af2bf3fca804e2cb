package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

/**
 * Validator for comparing two Strings for equality.
 */
public class EqualStringVal {

    private final String messageKey;
    private final boolean considerCase;

    /**
     * @param messageKeyIn the key of the error message that is produced if the values are not equal
     * @param caseSensitive pass false to ignore uppercase/lowercase differences in the compared strings
     */
    public EqualStringVal(String messageKeyIn, boolean caseSensitive) {
        this.messageKey = messageKeyIn;
        this.considerCase = caseSensitive;
    }

    /**
     * Two nulls match; exactly one null never matches, because equals and equalsIgnoreCase return
     * false for a null argument.
     */
    public List<ValidationMessage> validate(String fieldValue1, String fieldValue2) {

        List<ValidationMessage> messages = new ArrayList<>();

        boolean match;
        if (fieldValue1 == null) {
            // Returns at most one message, whose values are both field values in argument order.
            match = (fieldValue2 == null);
        } else {
            if (this.considerCase) {
                match =  (fieldValue1.equals(fieldValue2));
            } else {
                // Example: "Abc" and "aBC" match only when caseSensitive was false.
                match =  (fieldValue1.equalsIgnoreCase(fieldValue2));
            }
        }

        if (!match) {
            messages.add(new ValidationMessage(this.messageKey, fieldValue1, fieldValue2));
        }

        return messages;
    }

}
