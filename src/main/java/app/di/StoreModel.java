/*
 * Gathers the store's collaborators, nineteen of them, which one constructor receives and keeps in
 * package-private final fields. The class defines no behaviour of its own, so code elsewhere in
 * app.di reads the fields directly. Its BetScreen type also appears in StoreResources.
 */
package app.di;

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

public class StoreModel {
  /**
   * The fields are final, so each reference is fixed once the constructor returns, and no setters
   * or getters exist.
   */
  final BetScreen betScreen;
  final StoreCatalog catalog;
  final StoreWallet wallet;
  final StoreInventory inventory;
  final StorePurchases purchases;
  final StoreOffers offers;
  final StoreRewards rewards;
  final BillingService billing;
  final StorePrices prices;
  final RewardService rewardService;
  final StoreHistory history;
  final StoreBundles bundles;
  final StoreCoupons coupons;
  final StoreSubscriptions subscriptions;
  final StoreBalance balance;
  final StoreReceipts receipts;
  final StoreAnalytics analytics;
  final Tracker tracker;
  final StoreSettings settings;

  /**
   * Each parameter has its own declared type, so the argument order is checked by the compiler;
   * none of the values is checked for null.
   */
  public StoreModel(BetScreen betScreen, StoreCatalog catalog, StoreWallet wallet, StoreInventory inventory, StorePurchases purchases, StoreOffers offers, StoreRewards rewards, BillingService billing, StorePrices prices, RewardService rewardService, StoreHistory history, StoreBundles bundles, StoreCoupons coupons, StoreSubscriptions subscriptions, StoreBalance balance, StoreReceipts receipts, StoreAnalytics analytics, Tracker tracker, StoreSettings settings) {
    this.betScreen = betScreen;
    this.catalog = catalog;
    this.wallet = wallet;
    this.inventory = inventory;
    this.purchases = purchases;
    this.offers = offers;
    this.rewards = rewards;
    this.billing = billing;
    this.prices = prices;
    this.rewardService = rewardService;
    this.history = history;
    this.bundles = bundles;
    this.coupons = coupons;
    this.subscriptions = subscriptions;
    this.balance = balance;
    this.receipts = receipts;
    this.analytics = analytics;
    this.tracker = tracker;
    this.settings = settings;
  }
}
