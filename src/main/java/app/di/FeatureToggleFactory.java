/*
 * Builds a FeatureToggle whose enabled flag is read from a provider each time get() runs.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureToggleFactory implements Factory {
  private final Provider valueProvider;

  public FeatureToggleFactory(Provider valueProvider) {
    this.valueProvider = valueProvider;
  }

  public static FeatureToggleFactory of(Provider valueProvider) {
    return new FeatureToggleFactory(valueProvider);
  }

  public static FeatureToggle create(boolean enabled) {
    return new FeatureToggle(enabled);
  }

  @Override
  public FeatureToggle get() {
    // The provider must yield a Boolean. The cast result is then unboxed, so a null value throws
    // NullPointerException.
    return create((Boolean) valueProvider.get());
  }
}
