/*
 * Checks that an Integer lies between a minimum and a maximum, using
 * NumberUtils.isBetweenInclusive; null fails. The error message carries the value and both bounds,
 * and the getters expose the bounds.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

import kdw.common.math.NumberUtils;

public class IntRangeVal extends ValidationBase<Integer> {

    private final int minValue;
    private final int maxValue;

    public IntRangeVal(String messageKey, int min, int max) {
        setMessageKey(messageKey);
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public List<ValidationMessage> validate(Integer value) {
        List<ValidationMessage> messages = new ArrayList<>();

        // The null test runs before the range check, so the Integer is never unboxed while null.
        if (value == null || !NumberUtils.isBetweenInclusive(value, this.minValue, this.maxValue)) {
            messages.add(new ValidationMessage(getMessageKey(), value, this.minValue, this.maxValue));
        }

        return messages;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
