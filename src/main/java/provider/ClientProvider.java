package provider;

import config.Config;
import dagger.internal.Factory;
import javax.inject.Provider;
import options.Options;

/**
 * Builds a Client from the Config and Options supplied by its two providers.
 */
public final class ClientProvider implements Factory {
   private final Provider fileProvider;
   private final Provider settingsProvider;

   public ClientProvider(Provider fileProvider, Provider settingsProvider) {
      this.fileProvider = fileProvider;
      this.settingsProvider = settingsProvider;
   }

   public static ClientProvider create(Provider fileProvider, Provider settingsProvider) {
      return new ClientProvider(fileProvider, settingsProvider);
   }

   public static Client newInstance(Config config, Options options) {
      return new Client(config, options);
   }

   @Override
   public Client get() {
      // Each call builds a new Client. A provider returning another type fails here with
      // ClassCastException.
      return newInstance((Config)this.fileProvider.get(), (Options)this.settingsProvider.get());
   }
}
