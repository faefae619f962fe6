/*
 * Supplies a new BetScreen on every get() or create() call, through one shared factory instance.
 */
package app.di;

import dagger.internal.Factory;

public final class BetScreenFactory implements Factory {
  public static BetScreenFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static BetScreen create() {
    return new BetScreen();
  }

  @Override
  public BetScreen get() {
    return create();
  }

  /**
   * The holder class is loaded, and INSTANCE built, only when getInstance() first reads it.
   */
  private static abstract class InstanceHolder {
    private static final BetScreenFactory INSTANCE = new BetScreenFactory();
  }
}
