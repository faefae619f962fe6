/*
 * Checks that ConfigProvider.of wraps two suppliers so that each get() builds a new ConfigService
 * holding the exact repository and config instances those suppliers return.
 */
package app.provider;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.data.Repository;
import config.Config;

import org.junit.Test;

public class ConfigProviderTest {
  @Test
  public void eachGetBuildsANewServiceFromBothProviders() {
    Repository repository = new Repository();
    Config config = new Config();
    ConfigProvider provider = ConfigProvider.of(() -> repository, () -> config);
    ConfigService service = provider.get();
    assertSame(repository, service.repository);
    assertSame(config, service.config);
    assertNotSame(service, provider.get());
  }
}
