/*
 * ClientProvider and FilterProvider each turn two suppliers into a factory whose get builds an
 * object holding the same config and options instances. Each Client is built anew on every get.
 */
package provider;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import config.Config;
import options.Options;
import org.junit.Test;

public class ProvidersTest {
  private final Config config = new Config();
  private final Options options = new Options();

  @Test
  public void factoriesBuildFromTheirProvidersValues() {
    ClientProvider clients = ClientProvider.create(() -> config, () -> options);
    Client client = clients.get();
    assertSame(config, client.config);
    assertSame(options, client.options);
    assertNotSame(client, clients.get());

    HallOfFameScreen screen = FilterProvider.create(() -> config, () -> options).get();
    assertSame(config, screen.config);
    assertSame(options, screen.options);
  }
}
