package kdw.common.system;

/**
 * Precondition checks. Messages are built from a template with %s placeholders; a template given
 * without arguments is used as it stands.
 */
public final class Conditions {

    private Conditions() {
    }

    public static void checkArgument(boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(format(template, args));
        }
    }

    /**
     * @return the reference, so that it can be assigned where it is checked.
     */
    public static <T> T checkNotNull(T reference, String template, Object... args) {
        if (reference == null) {
            throw new NullPointerException(format(template, args));
        }
        return reference;
    }

    private static String format(String template, Object... args) {
        return (args == null || args.length == 0) ? template : String.format(template, args);
    }
}
