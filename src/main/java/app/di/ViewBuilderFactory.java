/*
 * Builds a ViewBuilder from an Android Context and a ViewIdRegistry, each held behind a provider.
 * get() resolves both on every call and constructs a new builder through create().
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ViewBuilderFactory implements Factory {
  private final Provider contextProvider;

  private final Provider registryProvider;

  public ViewBuilderFactory(Provider contextProvider, Provider registryProvider) {
    this.contextProvider = contextProvider;
    this.registryProvider = registryProvider;
  }

  public static ViewBuilderFactory of(Provider contextProvider, Provider registryProvider) {
    return new ViewBuilderFactory(contextProvider, registryProvider);
  }

  public static ViewBuilder create(Context context, ViewIdRegistry registry) {
    return new ViewBuilder(context, registry);
  }

  @Override
  public ViewBuilder get() {
    // Builders share view IDs only if registryProvider returns the same registry each time.
    // ViewIdRegistryFactory.get() creates a new registry per call.
    return create((Context) contextProvider.get(), (ViewIdRegistry) registryProvider.get());
  }
}
