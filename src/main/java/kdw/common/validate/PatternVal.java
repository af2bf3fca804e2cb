/*
 * Fails a string unless the whole of it matches a regular expression. Null always fails.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PatternVal extends ValidationBase<String> {

    private final Pattern pattern;

    public PatternVal(String messageKey, String inPattern) {
        setMessageKey(messageKey);
        // The pattern is compiled once here, so an invalid expression throws at construction.
        this.pattern = Pattern.compile(inPattern);
    }

    @Override
    public List<ValidationMessage> validate(String value) {
        List<ValidationMessage> messages = new ArrayList<>();

        // matches() requires the entire input: "[0-9]+" rejects "12a".
        if (value == null || !this.pattern.matcher(value).matches()) {
            messages.add(new ValidationMessage(getMessageKey(), value, this.pattern.pattern()));
        }

        return messages;
    }

}
