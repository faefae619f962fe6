/*
 * Tests the dependency-injection factories. Singleton factories must return the same factory and a
 * new product on every get. Each parameterised factory must store in its product the exact objects
 * its providers hand out. Some products built here are fed into later factories: the repository,
 * the bet screen, the resources and the model. The test also checks how ViewIdRegistry assigns
 * ids.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.billing.BillingService;
import app.data.DataLoader;
import app.data.LocalSource;
import app.data.RemoteSource;
import app.data.SyncState;
import app.model.TableModel;
import app.rewards.RewardService;
import app.storage.LocalStorage;
import app.storage.StorageKeys;
import app.store.StoreAnalytics;
import app.store.StoreBalance;
import app.store.StoreBundles;
import app.store.StoreCache;
import app.store.StoreCatalog;
import app.store.StoreCoupons;
import app.store.StoreHistory;
import app.store.StoreInventory;
import app.store.StoreOffers;
import app.store.StorePrices;
import app.store.StorePurchases;
import app.store.StoreReceipts;
import app.store.StoreRewards;
import app.store.StoreSettings;
import app.store.StoreSubscriptions;
import app.store.StoreWallet;
import app.tournament.TournamentRepository;
import app.tracking.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {
  private static Provider of(Object value) {
    // The provider returns the same instance on every get, so assertSame can tell whether a
    // factory passes it through unchanged.
    return () -> value;
  }

  @Test
  public void singletonFactoriesBuildANewProductOnEachGet() {
    // The factory itself is shared, yet each get builds a new product.
    assertSame(BetScreenFactory.getInstance(), BetScreenFactory.getInstance());
    assertNotSame(BetScreenFactory.getInstance().get(), BetScreenFactory.getInstance().get());
    assertNotSame(DefaultSettingsFactory.getInstance().get(), DefaultSettingsFactory.getInstance().get());
    assertNotSame(EventQueueFactory.getInstance().get(), EventQueueFactory.getInstance().get());
    assertNotSame(SessionCacheFactory.getInstance().get(), SessionCacheFactory.getInstance().get());
    assertNotSame(ViewIdRegistryFactory.getInstance().get(), ViewIdRegistryFactory.getInstance().get());
  }

  @Test
  public void factoriesBuildTheirProductFromTheirProviders() {
    DataLoader loader = new DataLoader();
    ExecutorService service = Executors.newSingleThreadExecutor();
    BackgroundTaskRunner runner = BackgroundTaskRunnerFactory.of(of(loader), of(service)).get();
    assertSame(loader, runner.loader);
    assertSame(service, runner.service);
    // Shutting the executor down keeps its worker thread from outliving the test.
    service.shutdown();

    StoreCache cache = new StoreCache();
    RemoteSource remote = new RemoteSource();
    DataRepository repository = DataRepositoryFactory.of(
        of(remote), of(new SyncState()), of(new LocalSource()), of(cache)).get();
    assertSame(remote, repository.remote);
    assertSame(cache, repository.cache);

    EventQueue queue = new EventQueue();
    // The repository built above is reused here, so the dispatcher is checked against a real
    // factory product.
    EventDispatcher dispatcher = EventDispatcherFactory.of(of(queue), of(repository)).get();
    assertSame(queue, dispatcher.queue);
    assertSame(repository, dispatcher.repository);

    // A provider of true should end up as the toggle's enabled flag.
    assertTrue(FeatureToggleFactory.of(of(true)).get().enabled);

    Map steps = new HashMap();
    TableModel table = new TableModel();
    StepRegistry registry = StepRegistryFactory.of(of(steps), of(table)).get();
    assertSame(steps, registry.loadingSteps);
    assertSame(table, registry.table);

    BetScreen bet = new BetScreen();
    StoreSettings settings = new StoreSettings();
    // There are nineteen providers in a fixed order; only the first, the bet screen, and the last,
    // the settings, are checked.
    StoreModel model = StoreModelFactory.of(of(bet), of(new StoreCatalog()), of(new StoreWallet()),
        of(new StoreInventory()), of(new StorePurchases()), of(new StoreOffers()),
        of(new StoreRewards()), of(new BillingService()), of(new StorePrices()),
        of(new RewardService()), of(new StoreHistory()), of(new StoreBundles()),
        of(new StoreCoupons()), of(new StoreSubscriptions()), of(new StoreBalance()),
        of(new StoreReceipts()), of(new StoreAnalytics()), of(new Tracker()), of(settings)).get();
    assertSame(bet, model.betScreen);
    assertSame(settings, model.settings);

    Context context = RuntimeEnvironment.getApplication();
    StorageKeys keys = new StorageKeys();
    StoreResources resources = StoreResourcesFactory.of(
        of(context), of(new LocalStorage()), of(bet), of(keys)).get();
    assertSame(context, resources.context);
    assertSame(keys, resources.keys);

    // Combines the resources and the model built above, chaining three factories.
    StoreScreen store = StoreScreenFactory.of(of(resources), of(model)).get();
    assertSame(resources, store.resources);
    assertSame(model, store.model);

    TournamentRepository tournaments = new TournamentRepository();
    assertSame(tournaments, TournamentScreenFactory.of(of(tournaments)).get().repository);

    ViewIdRegistry ids = new ViewIdRegistry();
    ViewBuilder builder = ViewBuilderFactory.of(of(context), of(ids)).get();
    assertSame(context, builder.context);
    assertSame(ids, builder.registry);
  }

  @Test
  public void viewIdRegistryGivesOneIdPerKey() {
    ViewIdRegistry registry = new ViewIdRegistry();
    int play = registry.getViewId("play");
    assertEquals(play, registry.getViewId("play"));
    assertNotEquals(play, registry.getViewId("stop"));
    // Equal keys get one id and different keys get different ids; a null key gets -1.
    assertEquals(-1, registry.getViewId(null));
  }
}
