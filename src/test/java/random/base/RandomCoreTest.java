/*
 * Checks that the default random sources give more than one distinct value in twenty draws. It
 * also checks that HolderRandom keeps one Random per thread (the same object on repeated calls, a
 * different one on another thread) and that CurrentThreadRandom returns
 * ThreadLocalRandom.current().
 */
package random.base;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import random.thread.CurrentThreadRandom;

public class RandomCoreTest {

    /**
     * Twenty nextBits results go into a set, so the count is 1 to 20, and only 1 means every draw
     * was equal.
     */
    private static int distinctBits(RandomCore random) {
        Set<Integer> bits = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            bits.add(random.nextBits());
        }
        return bits.size();
    }

    @Test
    public void defaultSourcesGiveVaryingBits() {
        assertTrue(RandomCore.getInstance() instanceof CurrentThreadRandom);
        assertTrue(distinctBits(RandomCore.getInstance()) > 1);
        assertTrue(distinctBits(RandomCore.Default) > 1);
        assertTrue(distinctBits(new HolderRandom()) > 1);
    }

    @Test
    public void eachThreadGetsItsOwnRandom() throws Exception {
        HolderRandom holder = new HolderRandom();
        Random mine = holder.getRandom();
        assertSame(mine, holder.getRandom());
        assertSame(ThreadLocalRandom.current(), new CurrentThreadRandom().getRandom());

        AtomicReference<Random> other = new AtomicReference<>();
        // Joining the thread before the assertion makes sure the Random it stored is set and
        // visible here.
        Thread thread = new Thread(() -> other.set(holder.getRandom()));
        thread.start();
        thread.join();
        assertNotSame(mine, other.get());
    }
}
