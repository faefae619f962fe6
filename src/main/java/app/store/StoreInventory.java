/*
 * Empty class with no members; FactoriesTest passes one to StoreModelFactory among its providers.
 */
package app.store;

public class StoreInventory {
}
