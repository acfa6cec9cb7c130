package random.base;

import runtime.NullChecks;

import java.util.Random;

public final class HolderRandom extends RandomProvider {

  private final RandomHolder threadLocal = new RandomHolder();

  @Override
  public Random getRandom() {

    Object value = threadLocal.get();
    NullChecks.checkExpressionNotNull(value, "get(...)");
    // The holder's value is cast to Random, so any other stored type throws ClassCastException
    // here.
    return (Random) value;
  }
}
