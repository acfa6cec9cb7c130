/*
 * Four static guards; the first three throw a NullPointerException that names the culprit, except
 * checkNotNull, whose exception has no message, while throwUninitializedProperty always throws an
 * IllegalStateException whatever it is given.
 */
package runtime;

/**
 * Null checks that the compiled code calls on parameters, on values returned by platform calls and
 * on late-initialised properties.
 */
public abstract class NullChecks {

    /**
     * A null paramName still throws, with the word null where the name would be.
     */
    public static final void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static final void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static final void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static final void throwUninitializedProperty(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
