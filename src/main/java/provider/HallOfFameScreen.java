package provider;

import config.Config;
import options.Options;

/**
 * Built by its provider from the Config and Options that it keeps.
 */
public class HallOfFameScreen {
   final Config config;
   final Options options;

   public HallOfFameScreen(Config config, Options options) {
      this.config = config;
      this.options = options;
   }
}
