/*
 * A thread's first get creates its own Random, and its later gets return that same one.
 */
package random.base;

import java.util.Random;

/** Holds one Random for each thread. */
public final class RandomHolder extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
