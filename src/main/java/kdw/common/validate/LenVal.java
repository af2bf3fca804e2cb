/*
 * Checks string length against both bounds by delegating to LenMinVal and LenMaxVal, each with its
 * own message key. Minimum messages come before maximum ones. A null value can only fail the
 * minimum check.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

public class LenVal extends ValidationBase<String> {

    private final LenMinVal minVal;
    private final LenMaxVal maxVal;

    /**
     * No key is set on this object itself; the two inner validations hold the keys.
     */
    public LenVal(String messageKeyMin, String messageKeyMax, int min, int max) {
        this.minVal = new LenMinVal(messageKeyMin, min);
        this.maxVal = new LenMaxVal(messageKeyMax, max);
    }

    @Override
    public List<ValidationMessage> validate(String value) {
        List<ValidationMessage> messages = new ArrayList<>();
        messages.addAll(this.minVal.validate(value));
        messages.addAll(this.maxVal.validate(value));
        return messages;
    }

    @Override
    public String getMessageKey() {
        // A single key cannot describe both checks, so callers must read keys from the returned
        // messages.
        throw new UnsupportedOperationException("this class has two message keys");
    }

}
