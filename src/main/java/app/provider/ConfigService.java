/*
 * Holds a Repository and a Config, set once by the constructor and readable within the package.
 */
package app.provider;

import app.data.Repository;
import config.Config;

public class ConfigService {
  final Repository repository;
  final Config config;

  public ConfigService(Repository repository, Config config) {
    this.repository = repository;
    this.config = config;
  }
}
