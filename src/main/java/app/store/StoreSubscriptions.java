/*
 * Empty class with no members; FactoriesTest supplies one to StoreModelFactory through a provider.
 */
package app.store;

public class StoreSubscriptions {
}
