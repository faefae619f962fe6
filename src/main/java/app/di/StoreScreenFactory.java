package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreScreenFactory implements Factory {
  private final Provider firstProvider;

  private final Provider secondProvider;

  public StoreScreenFactory(Provider firstProvider, Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static StoreScreenFactory of(Provider firstProvider, Provider secondProvider) {
    return new StoreScreenFactory(firstProvider, secondProvider);
  }

  public static StoreScreen create(StoreResources resources, StoreModel model) {
    return new StoreScreen(resources, model);
  }

  @Override
  public StoreScreen get() {
    // Resources come from the first supplier and the model from the second. Passing them swapped
    // fails with ClassCastException at get(), not at construction.
    return create((StoreResources) firstProvider.get(), (StoreModel) secondProvider.get());
  }
}
