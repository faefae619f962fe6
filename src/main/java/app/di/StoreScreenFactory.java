package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreScreenFactory implements Factory {
  private final Provider resourcesProvider;

  private final Provider modelProvider;

  public StoreScreenFactory(Provider resourcesProvider, Provider modelProvider) {
    this.resourcesProvider = resourcesProvider;
    this.modelProvider = modelProvider;
  }

  public static StoreScreenFactory of(Provider resourcesProvider, Provider modelProvider) {
    return new StoreScreenFactory(resourcesProvider, modelProvider);
  }

  public static StoreScreen create(StoreResources resources, StoreModel model) {
    return new StoreScreen(resources, model);
  }

  @Override
  public StoreScreen get() {
    // Resources come from the first provider and the model from the second. Passing them swapped
    // fails with ClassCastException at get(), not at construction.
    return create((StoreResources) resourcesProvider.get(), (StoreModel) modelProvider.get());
  }
}
