/*
 * Empty class with no state, passed by FactoriesTest to StoreModelFactory through a provider.
 */
package app.store;

public class StoreBundles {
}
