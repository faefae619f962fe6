/*
 * Builds a BackgroundTaskRunner from a DataLoader and an ExecutorService, each held behind a
 * provider. The constructor and of() only store the providers. get() resolves both on every call
 * and hands them to create(), so each call yields a new runner.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.DataLoader;

import java.util.concurrent.ExecutorService;

public final class BackgroundTaskRunnerFactory implements Factory {
  private final Provider loaderProvider;

  private final Provider serviceProvider;

  public BackgroundTaskRunnerFactory(Provider loaderProvider, Provider serviceProvider) {
    this.loaderProvider = loaderProvider;
    this.serviceProvider = serviceProvider;
  }

  public static BackgroundTaskRunnerFactory of(Provider loaderProvider, Provider serviceProvider) {
    return new BackgroundTaskRunnerFactory(loaderProvider, serviceProvider);
  }

  public static BackgroundTaskRunner create(DataLoader loader, ExecutorService service) {
    return new BackgroundTaskRunner(loader, service);
  }

  @Override
  public BackgroundTaskRunner get() {
    // The raw providers are cast here, so one that yields the wrong type fails with
    // ClassCastException at get(), not at construction.
    return create((DataLoader) loaderProvider.get(), (ExecutorService) serviceProvider.get());
  }
}
