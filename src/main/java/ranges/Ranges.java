/*
 * The Iterable is lazy and reusable, because each iterator restarts at from; downTo(3, 1) yields
 * 3, 2, 1.
 */
package ranges;

import java.util.stream.IntStream;

public abstract class Ranges {
    /** The ints from from down to to, both included; empty when to is above from. */
    public static final Iterable<Integer> downTo(int from, int to) {
        return () -> IntStream.iterate(from, i -> i >= to, i -> i - 1).iterator();
    }
}
