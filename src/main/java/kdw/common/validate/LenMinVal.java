/*
 * Fails a string shorter than the minimum length. A positive minimum also rejects an empty value.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

import kdw.common.string.StringTools;

public class LenMinVal extends ValidationBase<String> {

    private final int minLength;

    public LenMinVal(String messageKey, int min) {
        setMessageKey(messageKey);
        this.minLength = min;
    }

    @Override
    public List<ValidationMessage> validate(String value) {
        List<ValidationMessage> messages = new ArrayList<>();
        // With a minimum of 2, "a" and null both fail. With a minimum of 0, null passes and "" is
        // never shorter.
        boolean requiredButEmpty = this.minLength > 0 && StringTools.isEmpty(value);
        if (requiredButEmpty || (value != null && value.length() < this.minLength)) {
            messages.add(new ValidationMessage(getMessageKey(), value, this.minLength));
        }
        return messages;
    }

}
