/*
 * Empty class with no members; FactoriesTest hands one to StoreModelFactory among its nineteen
 * providers.
 */
package app.store;

public class StorePurchases {
}
