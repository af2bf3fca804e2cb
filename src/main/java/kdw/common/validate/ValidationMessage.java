package kdw.common.validate;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import kdw.common.string.StringTools;

/**
 * A message is either translated, holding text and no key or values, or untranslated, holding a
 * key and format values.
 */
public class ValidationMessage implements Serializable {

    private final String key;
    private final Object[] values;
    private final ValidationLevel level;
    private final String text;

    /**
     * Creates a new instance with the given level and the given message text.
     */
    public ValidationMessage(ValidationLevel level, String text) {
        this.key = null;
        this.values = null;

        this.level = level;
        this.text = text;
    }

    /**
     * Creates a new instance with the given parameters
     * @param keyIn the message key
     * @param valuesIn additional values that can be used to generate meaningful values
     */
    public ValidationMessage(String keyIn, Object... valuesIn) {
        this.key = keyIn;
        // The varargs array is stored as passed, so a caller passing an explicit array shares it
        // with this message.
        this.values = valuesIn;

        this.text = null;
        // Key-based messages made without a level are always errors.
        this.level = ValidationLevel.ERROR;
    }

    /**
     * Creates a new instance with the given parameters
     * @param level the message level
     * @param keyIn the message key
     * @param valuesIn additional values that can be used to generate meaningful values
     */
    public ValidationMessage(ValidationLevel level, String keyIn, Object... valuesIn) {
        this.key = keyIn;
        this.values = valuesIn;

        this.level = level;
        this.text = null;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(getLevel());
        b.append(": ");
        // Translated messages print level and text; others print level, key and comma-joined
        // values.
        if (isTranslated()) {
            b.append(getText());
        } else {
            b.append(key);
            b.append(" ");
            b.append(StringTools.toString(getValues(), ","));
        }
        return b.toString();
    }

    @Override
    public boolean equals(Object object) {
        // Two messages are equal when key, text, level and the values' contents match, so distinct
        // arrays with equal elements compare equal.
        return object == this ||
                object instanceof ValidationMessage && getIdentityFields().equals(((ValidationMessage) object).getIdentityFields());
    }

    @Override
    public int hashCode() {
        return getIdentityFields().hashCode();
    }

    // the values are wrapped in a list so that equal contents compare equal
    private List<?> getIdentityFields() {
        // Arrays.asList gives element-wise equals and hashCode, which plain arrays lack; nested
        // arrays inside values still compare by identity.
        return Arrays.asList(key, text, level, values == null ? null : Arrays.asList(values));
    }

    public boolean isTranslated() {
        return text != null;
    }

    public boolean isWarning() {
        // Throws NullPointerException if the message was created with a null level.
        return level.isWarning();
    }

    public boolean isError() {
        return level.isError();
    }

    public boolean isInfo() {
        return level.isInfo();
    }

    public String getKey() {
        return key;
    }

    public Object[] getValues() {
        return values;
    }

    public ValidationLevel getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }

}
