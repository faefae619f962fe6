/*
 * Supplies a new DefaultSettings on every get() or create() call, through one shared factory
 * instance.
 */
package app.di;

import dagger.internal.Factory;

public final class DefaultSettingsFactory implements Factory {
  public static DefaultSettingsFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultSettings create() {
    return new DefaultSettings();
  }

  @Override
  public DefaultSettings get() {
    return create();
  }

  /**
   * INSTANCE is built only when getInstance() first touches this holder class.
   */
  private static abstract class InstanceHolder {
    private static final DefaultSettingsFactory INSTANCE = new DefaultSettingsFactory();
  }
}
