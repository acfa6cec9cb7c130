/*
 * A linear scan that reports whether any item equals element, and null matches null through
 * Objects.equals.
 */
package collections;

import java.util.Objects;

public abstract class IterableUtils {
    public static final <T> boolean contains(Iterable<T> iterable, T element) {
        for (T item : iterable) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }
}
