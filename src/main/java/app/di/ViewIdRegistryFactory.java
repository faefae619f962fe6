/*
 * Supplies ViewIdRegistry objects through one shared factory instance. Each get() or create() call
 * returns a fresh registry with its own empty ID map.
 */
package app.di;

import dagger.internal.Factory;

public final class ViewIdRegistryFactory implements Factory {
  public static ViewIdRegistryFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewIdRegistry create() {
    return new ViewIdRegistry();
  }

  @Override
  public ViewIdRegistry get() {
    return create();
  }

  /**
   * INSTANCE is built only when getInstance() first reads this holder.
   */
  private static abstract class InstanceHolder {
    private static final ViewIdRegistryFactory INSTANCE = new ViewIdRegistryFactory();
  }
}
