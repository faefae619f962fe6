/*
 * Empty class with no state; FactoriesTest passes an instance to StoreResourcesFactory through a
 * provider.
 */
package app.storage;

public class LocalStorage {
}
