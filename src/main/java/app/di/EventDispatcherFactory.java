package app.di;

public final class EventDispatcherFactory implements qa.c_2 {
  private final ua.a_2 queueProvider;

  private final ua.a_2 repositoryProvider;

  public EventDispatcherFactory(ua.a_2 queueProvider, ua.a_2 repositoryProvider) {
    this.queueProvider = queueProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static EventDispatcherFactory of(ua.a_2 queueProvider, ua.a_2 repositoryProvider) {
    return new EventDispatcherFactory(queueProvider, repositoryProvider);
  }

  public static EventDispatcher create(EventQueue queue, DataRepository repository) {
    return new EventDispatcher(queue, repository);
  }

  @Override
  public EventDispatcher get() {
    // Each get() builds a new dispatcher. It shares queue and repository only if the suppliers
    // return the same objects.
    return create((EventQueue) queueProvider.get(), (DataRepository) repositoryProvider.get());
  }
}
