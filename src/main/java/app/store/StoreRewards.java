/*
 * Empty class with no state, provided by FactoriesTest to StoreModelFactory alongside a
 * RewardService.
 */
package app.store;

public class StoreRewards {
}
