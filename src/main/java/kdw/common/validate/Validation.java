package kdw.common.validate;

import java.util.List;

/**
 * A Validation is used to validate the properties of a target object, e.g. if a user
 * selected a day which does not exist in the given month, the validation fails.
 * Usually a list of ValidationMessages is returned. The List is empty if the tests of all properties were successful.
 *
 * @param <T> the type of the object that should be tested
 */
public interface Validation<T> {
    /**
     * validates the value
     *
     * @param value the object that should be tested
     * @return empty list even if value is null or empty, if validation succeeds
     */
    public List<ValidationMessage> validate(T value);


    /**
     * validates the value only if it is not null or empty
     *
     * @param value the object that should be tested
     * @return empty list if value is null or empty or if validation succeeds
     */
    public List<ValidationMessage> validateOptional(T value);
}
