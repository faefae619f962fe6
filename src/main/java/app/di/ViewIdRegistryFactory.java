package app.di;

/**
 * Every get() returns a new, empty ViewIdRegistry. Only the factory itself is a single, lazily
 * created instance.
 */
public final class ViewIdRegistryFactory implements qa.c_2 {
  public static ViewIdRegistryFactory getInstance() {
    return INSTANCE.INSTANCE;
  }

  public static ViewIdRegistry create() {
    return new ViewIdRegistry();
  }

  @Override
  public ViewIdRegistry get() {
    return create();
  }

  private static abstract class INSTANCE {
    private static final ViewIdRegistryFactory INSTANCE = new ViewIdRegistryFactory();
  }
}
