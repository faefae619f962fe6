/*
 * Empty class with no state, handed by FactoriesTest to StoreModelFactory through a provider.
 */
package app.store;

public class StoreHistory {
}
