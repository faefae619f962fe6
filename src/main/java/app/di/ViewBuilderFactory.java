package app.di;

import android.content.Context;

public final class ViewBuilderFactory implements qa.c_2 {
  private final ua.a_2 contextProvider;

  private final ua.a_2 registryProvider;

  public ViewBuilderFactory(ua.a_2 contextProvider, ua.a_2 registryProvider) {
    this.contextProvider = contextProvider;
    this.registryProvider = registryProvider;
  }

  public static ViewBuilderFactory of(ua.a_2 contextProvider, ua.a_2 registryProvider) {
    return new ViewBuilderFactory(contextProvider, registryProvider);
  }

  public static ViewBuilder create(Context context, ViewIdRegistry registry) {
    return new ViewBuilder(context, registry);
  }

  @Override
  public ViewBuilder get() {
    // The new ViewBuilder shares IDs with other builders only if registryProvider returns the same
    // ViewIdRegistry each time.
    return create((Context) contextProvider.get(), (ViewIdRegistry) registryProvider.get());
  }
}
