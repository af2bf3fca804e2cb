/*
 * Checks that a Double lies between a minimum and a maximum, using NumberUtils.isBetweenInclusive,
 * and treats null as a failure. The single error message carries the value and both bounds, which
 * the getters also expose.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

import kdw.common.math.NumberUtils;

public class DoubleRangeVal extends ValidationBase<Double> {

    private final double minValue;
    private final double maxValue;

    public DoubleRangeVal(String messageKey, double min, double max) {
        setMessageKey(messageKey);
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public List<ValidationMessage> validate(Double value) {
        List<ValidationMessage> messages = new ArrayList<>();

        // The null test comes first so the range check never unboxes null. A failing null still
        // produces a message, with null as its value.
        if (value == null || !NumberUtils.isBetweenInclusive(value, this.minValue, this.maxValue)) {
            messages.add(new ValidationMessage(getMessageKey(), value, this.minValue, this.maxValue));
        }

        return messages;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
