package provider;

import config.Config;
import dagger.internal.Factory;
import javax.inject.Provider;
import options.Options;

/**
 * This factory builds HallOfFameScreen instances from the Config and Options its providers supply.
 */
public final class FilterProvider implements Factory {
   private final Provider fileProvider;
   private final Provider settingsProvider;

   public FilterProvider(Provider fileProvider, Provider settingsProvider) {
      this.fileProvider = fileProvider;
      this.settingsProvider = settingsProvider;
   }

   public static FilterProvider create(Provider fileProvider, Provider settingsProvider) {
      return new FilterProvider(fileProvider, settingsProvider);
   }

   public static HallOfFameScreen newInstance(Config config, Options options) {
      return new HallOfFameScreen(config, options);
   }

   @Override
   public HallOfFameScreen get() {
      // Each call builds a new screen from the providers' current values. Wrong types fail the
      // casts.
      return newInstance((Config)this.fileProvider.get(), (Options)this.settingsProvider.get());
   }
}
