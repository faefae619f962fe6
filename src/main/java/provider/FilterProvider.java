/*
 * Dagger Factory that builds a new HallOfFameScreen on every get() from the current Config and
 * Options providers, caching nothing. create wraps two providers in a factory, and newInstance
 * builds the screen straight from the values.
 */
package provider;

import config.Config;
import dagger.internal.Factory;
import javax.inject.Provider;
import options.Options;

public final class FilterProvider implements Factory {
   private final Provider configProvider;
   private final Provider optionsProvider;

   public FilterProvider(Provider configProvider, Provider optionsProvider) {
      this.configProvider = configProvider;
      this.optionsProvider = optionsProvider;
   }

   public static FilterProvider create(Provider configProvider, Provider optionsProvider) {
      return new FilterProvider(configProvider, optionsProvider);
   }

   public static HallOfFameScreen newInstance(Config config, Options options) {
      return new HallOfFameScreen(config, options);
   }

   @Override
   public HallOfFameScreen get() {
      // The providers must yield a Config and an Options, or these casts throw ClassCastException.
      return newInstance((Config)this.configProvider.get(), (Options)this.optionsProvider.get());
   }
}
