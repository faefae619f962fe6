/*
 * Supplies a new EventQueue on every get() or create() call, through one shared factory instance.
 */
package app.di;

import dagger.internal.Factory;

public final class EventQueueFactory implements Factory {
  public static EventQueueFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static EventQueue create() {
    return new EventQueue();
  }

  @Override
  public EventQueue get() {
    return create();
  }

  /**
   * INSTANCE is created lazily, the first time getInstance() reads this holder.
   */
  private static abstract class InstanceHolder {
    private static final EventQueueFactory INSTANCE = new EventQueueFactory();
  }
}
