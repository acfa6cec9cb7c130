package j3;

/** Marks the public constructors that only the class's own static fields call. */
public final class e_2 {
    private e_2() {
    }
}
