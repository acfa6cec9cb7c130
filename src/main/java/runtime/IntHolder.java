/*
 * Lambdas capture only effectively final locals, so they share this holder instead.
 */
package runtime;

/** A mutable int that a lambda can capture and read later. */
public final class IntHolder {
    public int value;
}
