/*
 * One static helper; for an array of length 3, index 3 or -1 gives null.
 */
package collections;

public abstract class ArrayUtils {
    /** The element at index, or null when index is outside the array. */
    public static final <T> T getOrNull(T[] array, int index) {
        return index >= 0 && index < array.length ? array[index] : null;
    }
}
