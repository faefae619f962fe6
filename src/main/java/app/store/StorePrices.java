/*
 * Empty class with no state, supplied by FactoriesTest to StoreModelFactory through a provider.
 */
package app.store;

public class StorePrices {
}
