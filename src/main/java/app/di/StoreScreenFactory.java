package app.di;

public final class StoreScreenFactory implements qa.c_2 {
  private final ua.a_2 firstProvider;

  private final ua.a_2 secondProvider;

  public StoreScreenFactory(ua.a_2 firstProvider, ua.a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static StoreScreenFactory of(ua.a_2 firstProvider, ua.a_2 secondProvider) {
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
