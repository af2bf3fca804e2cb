/*
 * Three message levels, each with a predicate that is true only for its own constant.
 */
package kdw.common.validate;

/**
 * The level of a {@link ValidationMessage}.
 */
public enum ValidationLevel {
    ERROR, WARNING, INFO;

    public boolean isError() {
        return this == ERROR;
    }

    public boolean isWarning() {
        return this == WARNING;
    }

    public boolean isInfo() {
        return this == INFO;
    }
}
