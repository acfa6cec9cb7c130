/*
 * Exposes one shared RandomCore, backed by CurrentThreadRandom. The nested Default singleton
 * forwards nextBits to that instance.
 */
package random.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

import random.thread.CurrentThreadRandom;

public abstract class RandomCore {

  public static final Default Default = new Default(null);

  /**
   * CurrentThreadRandom must therefore be a RandomCore subtype through RandomProvider.
   */
  private static final RandomCore instance = new CurrentThreadRandom();

  public static final RandomCore getInstance() {
    return instance;
  }

  public abstract int nextBits();


  public static final class Default extends RandomCore implements Serializable {
    public Default(DefaultConstructorMarker marker) {
      this();
    }

    private Default() {
    }

    @Override
    public int nextBits() {
      // Delegates to the shared instance, so Default holds no generator state of its own.
      return RandomCore.getInstance().nextBits();
    }
  }
}
