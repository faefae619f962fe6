package provider;

import config.Config;
import options.Options;

/**
 * Built by its provider from the Config and Options that it keeps.
 */
public class Client {
   final Config config;
   final Options options;

   public Client(Config config, Options options) {
      this.config = config;
      this.options = options;
   }
}
