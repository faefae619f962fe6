/*
 * Supplies a new SessionCache on every get() or create() call, through one shared factory
 * instance.
 */
package app.di;

import dagger.internal.Factory;

public final class SessionCacheFactory implements Factory {
  public static SessionCacheFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionCache create() {
    return new SessionCache();
  }

  @Override
  public SessionCache get() {
    return create();
  }

  /**
   * INSTANCE is built only on the first getInstance() call, when this holder class loads.
   */
  private static abstract class InstanceHolder {
    private static final SessionCacheFactory INSTANCE = new SessionCacheFactory();
  }
}
