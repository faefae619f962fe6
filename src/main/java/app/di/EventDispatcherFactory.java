/*
 * Builds an EventDispatcher from an EventQueue and a DataRepository held by two providers. get()
 * resolves both providers on every call and passes them to create(), which constructs a new
 * dispatcher each time.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventDispatcherFactory implements Factory {
  private final Provider queueProvider;

  private final Provider repositoryProvider;

  public EventDispatcherFactory(Provider queueProvider, Provider repositoryProvider) {
    this.queueProvider = queueProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static EventDispatcherFactory of(Provider queueProvider, Provider repositoryProvider) {
    return new EventDispatcherFactory(queueProvider, repositoryProvider);
  }

  public static EventDispatcher create(EventQueue queue, DataRepository repository) {
    return new EventDispatcher(queue, repository);
  }

  @Override
  public EventDispatcher get() {
    // The queue comes from the first provider and the repository from the second. Swapped
    // providers throw ClassCastException here.
    return create((EventQueue) queueProvider.get(), (DataRepository) repositoryProvider.get());
  }
}
