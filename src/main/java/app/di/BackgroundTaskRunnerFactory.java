package app.di;

import app.data.DataLoader;

import java.util.concurrent.ExecutorService;

/**
 * Every get() creates a new BackgroundTaskRunner from a DataLoader and an ExecutorService. The
 * loader supplier comes first and the executor supplier second.
 */
public final class BackgroundTaskRunnerFactory implements qa.c_2 {
  private final ua.a_2 loaderProvider;

  private final ua.a_2 serviceProvider;

  public BackgroundTaskRunnerFactory(ua.a_2 loaderProvider, ua.a_2 serviceProvider) {
    this.loaderProvider = loaderProvider;
    this.serviceProvider = serviceProvider;
  }

  public static BackgroundTaskRunnerFactory of(ua.a_2 loaderProvider, ua.a_2 serviceProvider) {
    return new BackgroundTaskRunnerFactory(loaderProvider, serviceProvider);
  }

  public static BackgroundTaskRunner create(DataLoader loader, ExecutorService service) {
    return new BackgroundTaskRunner(loader, service);
  }

  @Override
  public BackgroundTaskRunner get() {
    return create((DataLoader) loaderProvider.get(), (ExecutorService) serviceProvider.get());
  }
}
