/*
 * Dagger Factory that builds a new Client on every get() from the current Config and Options
 * providers, caching nothing. create wraps two providers in a factory, and newInstance builds a
 * Client straight from the values.
 */
package provider;

import config.Config;
import dagger.internal.Factory;
import javax.inject.Provider;
import options.Options;

public final class ClientProvider implements Factory {
   private final Provider configProvider;
   private final Provider optionsProvider;

   public ClientProvider(Provider configProvider, Provider optionsProvider) {
      this.configProvider = configProvider;
      this.optionsProvider = optionsProvider;
   }

   public static ClientProvider create(Provider configProvider, Provider optionsProvider) {
      return new ClientProvider(configProvider, optionsProvider);
   }

   public static Client newInstance(Config config, Options options) {
      return new Client(config, options);
   }

   @Override
   public Client get() {
      // The providers must yield a Config and an Options, or these casts throw ClassCastException.
      return newInstance((Config)this.configProvider.get(), (Options)this.optionsProvider.get());
   }
}
