/*
 * Every nextBits call asks getRandom again, so a subclass can hand back a per-thread source each
 * time.
 */
package random.base;

import java.util.Random;

/** A RandomCore whose bits come from the Random that getRandom gives. */
public abstract class RandomProvider extends RandomCore {

    public abstract Random getRandom();

    @Override
    public int nextBits() {
        return getRandom().nextInt();
    }
}
