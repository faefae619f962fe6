/*
 * Builds a StoreModel from nineteen collaborators, each held behind its own provider. The
 * constructor and of() only store the providers, and nothing is resolved until get(). get()
 * resolves every provider on each call and passes the values to create(), which returns a new
 * StoreModel. The parameter order is the same in the constructor, of(), create() and the
 * StoreModel constructor. Every provider has the same raw type, so the compiler cannot catch two
 * providers that trade places.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.billing.BillingService;
import app.rewards.RewardService;
import app.store.StoreAnalytics;
import app.store.StoreBalance;
import app.store.StoreBundles;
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
import app.tracking.Tracker;

public final class StoreModelFactory implements Factory {
  /**
   * First of the nineteen providers. The fields keep the positional order of create()'s
   * parameters, which get() relies on when it casts each one.
   */
  private final Provider betScreenProvider;

  private final Provider catalogProvider;

  private final Provider walletProvider;

  private final Provider inventoryProvider;

  private final Provider purchasesProvider;

  private final Provider offersProvider;

  /**
   * Yields StoreRewards, the seventh argument. Do not confuse it with rewardServiceProvider, which
   * yields RewardService as the tenth argument.
   */
  private final Provider rewardsProvider;

  private final Provider billingProvider;

  private final Provider pricesProvider;

  private final Provider rewardServiceProvider;

  private final Provider historyProvider;

  private final Provider bundlesProvider;

  private final Provider couponsProvider;

  private final Provider subscriptionsProvider;

  private final Provider balanceProvider;

  private final Provider receiptsProvider;

  private final Provider analyticsProvider;

  private final Provider trackerProvider;

  private final Provider settingsProvider;

  /**
   * Arguments are purely positional. A swapped pair is accepted here without complaint and only
   * surfaces as a ClassCastException when get() runs.
   */
  public StoreModelFactory(Provider betScreenProvider, Provider catalogProvider, Provider walletProvider,
      Provider inventoryProvider, Provider purchasesProvider, Provider offersProvider, Provider rewardsProvider,
      Provider billingProvider, Provider pricesProvider, Provider rewardServiceProvider, Provider historyProvider,
      Provider bundlesProvider, Provider couponsProvider, Provider subscriptionsProvider, Provider balanceProvider,
      Provider receiptsProvider, Provider analyticsProvider, Provider trackerProvider, Provider settingsProvider) {
    this.betScreenProvider = betScreenProvider;
    this.catalogProvider = catalogProvider;
    this.walletProvider = walletProvider;
    this.inventoryProvider = inventoryProvider;
    this.purchasesProvider = purchasesProvider;
    this.offersProvider = offersProvider;
    this.rewardsProvider = rewardsProvider;
    this.billingProvider = billingProvider;
    this.pricesProvider = pricesProvider;
    this.rewardServiceProvider = rewardServiceProvider;
    this.historyProvider = historyProvider;
    this.bundlesProvider = bundlesProvider;
    this.couponsProvider = couponsProvider;
    this.subscriptionsProvider = subscriptionsProvider;
    this.balanceProvider = balanceProvider;
    this.receiptsProvider = receiptsProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * A static alternative to the constructor that takes the same nineteen providers in the same
   * order.
   */
  public static StoreModelFactory of(Provider betScreenProvider, Provider catalogProvider, Provider walletProvider,
      Provider inventoryProvider, Provider purchasesProvider, Provider offersProvider, Provider rewardsProvider,
      Provider billingProvider, Provider pricesProvider, Provider rewardServiceProvider, Provider historyProvider,
      Provider bundlesProvider, Provider couponsProvider, Provider subscriptionsProvider, Provider balanceProvider,
      Provider receiptsProvider, Provider analyticsProvider, Provider trackerProvider, Provider settingsProvider) {
    return new StoreModelFactory(betScreenProvider, catalogProvider, walletProvider, inventoryProvider, purchasesProvider, offersProvider, rewardsProvider, billingProvider, pricesProvider, rewardServiceProvider, historyProvider, bundlesProvider, couponsProvider, subscriptionsProvider, balanceProvider, receiptsProvider, analyticsProvider, trackerProvider, settingsProvider);
  }

  /**
   * Builds the model directly from resolved values, bypassing the providers. Here the types are
   * checked at compile time, unlike in get().
   */
  public static StoreModel create(BetScreen betScreen, StoreCatalog catalog, StoreWallet wallet,
      StoreInventory inventory, StorePurchases purchases, StoreOffers offers, StoreRewards rewards,
      BillingService billing, StorePrices prices, RewardService rewardService, StoreHistory history,
      StoreBundles bundles, StoreCoupons coupons, StoreSubscriptions subscriptions, StoreBalance balance,
      StoreReceipts receipts, StoreAnalytics analytics, Tracker tracker, StoreSettings settings) {
    return new StoreModel(betScreen, catalog, wallet, inventory, purchases, offers, rewards, billing, prices, rewardService, history, bundles, coupons, subscriptions, balance, receipts, analytics, tracker, settings);
  }

  @Override
  public StoreModel get() {
    // Java evaluates the arguments left to right, so betScreenProvider is resolved first and
    // settingsProvider last. If one provider throws, the providers after it are not called. Each
    // cast must match its position in create(). For example, passing the rewards and
    // reward-service providers in each other's slots makes the seventh cast fail.
    return create((BetScreen) betScreenProvider.get(), (StoreCatalog) catalogProvider.get(), (StoreWallet) walletProvider.get(), (StoreInventory) inventoryProvider.get(), (StorePurchases) purchasesProvider.get(), (StoreOffers) offersProvider.get(), (StoreRewards) rewardsProvider.get(), (BillingService) billingProvider.get(), (StorePrices) pricesProvider.get(), (RewardService) rewardServiceProvider.get(), (StoreHistory) historyProvider.get(), (StoreBundles) bundlesProvider.get(), (StoreCoupons) couponsProvider.get(), (StoreSubscriptions) subscriptionsProvider.get(), (StoreBalance) balanceProvider.get(), (StoreReceipts) receiptsProvider.get(), (StoreAnalytics) analyticsProvider.get(), (Tracker) trackerProvider.get(), (StoreSettings) settingsProvider.get());
  }
}
