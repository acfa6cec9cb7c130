/*
 * Supplies the calling thread's ThreadLocalRandom as a Random.
 */
package random.thread;

import runtime.NullChecks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.base.RandomProvider;

public final class CurrentThreadRandom extends RandomProvider {

  @Override
  public Random getRandom() {

    // Each thread gets its own generator, so the returned object should be used only on the thread
    // that obtained it.
    ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
    NullChecks.checkExpressionNotNull(threadLocalRandom, "current(...)");
    return threadLocalRandom;
  }
}
