/*
 * Empty class with no state; the product of DataRepositoryFactory keeps the instance FactoriesTest
 * provides as cache.
 */
package app.store;

public class StoreCache {
}
