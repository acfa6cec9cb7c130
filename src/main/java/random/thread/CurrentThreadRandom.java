package random.thread;

import j3.g_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.base.RandomProvider;

public final class CurrentThreadRandom extends RandomProvider {

  @Override
  public Random getRandom() {

    // Each call returns the calling thread's generator. Do not hand the result to another thread.
    ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
    g_2.d(threadLocalRandom, "current(...)");
    return threadLocalRandom;
  }
}
