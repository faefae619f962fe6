/*
 * Empty class with no state; the product of StoreResourcesFactory keeps the instance FactoriesTest
 * provides as keys.
 */
package app.storage;

public class StorageKeys {
}
