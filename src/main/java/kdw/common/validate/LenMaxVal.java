/*
 * Fails a string longer than the maximum; a null value passes. For example, a maximum of 3 with
 * "abcd" gives a message carrying "abcd" and 3.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

public class LenMaxVal extends ValidationBase<String> {

    private final int maxLength;

    public LenMaxVal(String messageKey, int max) {
        setMessageKey(messageKey);
        this.maxLength = max;
    }

    @Override
    public List<ValidationMessage> validate(String value) {
        List<ValidationMessage> messages = new ArrayList<>();

        // Length equal to the maximum passes.
        if (value != null && value.length() > this.maxLength) {
            messages.add(new ValidationMessage(getMessageKey(), value, this.maxLength));
        }

        return messages;
    }

}
