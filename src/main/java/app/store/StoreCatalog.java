/*
 * Empty class with no members; FactoriesTest gives one to StoreModelFactory as its second
 * provider.
 */
package app.store;

public class StoreCatalog {
}
