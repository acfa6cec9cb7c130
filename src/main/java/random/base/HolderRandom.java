/*
 * Supplies a Random by reading it from a RandomHolder through get, and rejects a null result.
 */
package random.base;

import runtime.NullChecks;

import java.util.Random;

public final class HolderRandom extends RandomProvider {

  private final RandomHolder threadLocal = new RandomHolder();

  @Override
  public Random getRandom() {

    Random value = threadLocal.get();
    NullChecks.checkExpressionNotNull(value, "get(...)");
    return value;
  }
}
