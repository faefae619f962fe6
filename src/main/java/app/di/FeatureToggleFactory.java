package app.di;

public final class FeatureToggleFactory implements qa.c_2 {
  private final ua.a_2 valueProvider;

  public FeatureToggleFactory(ua.a_2 valueProvider) {
    this.valueProvider = valueProvider;
  }

  public static FeatureToggleFactory of(ua.a_2 valueProvider) {
    return new FeatureToggleFactory(valueProvider);
  }

  public static FeatureToggle create(boolean enabled) {
    return new FeatureToggle(enabled);
  }

  @Override
  public FeatureToggle get() {
    // Unboxing throws NullPointerException if the supplier returns null instead of a Boolean.
    return create((Boolean) valueProvider.get());
  }
}
