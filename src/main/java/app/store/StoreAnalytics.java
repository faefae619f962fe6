/*
 * Empty class with no members; FactoriesTest supplies one as one of StoreModelFactory's nineteen
 * providers.
 */
package app.store;

public class StoreAnalytics {
}
