/*
 * Empty class with no fields or methods; FactoriesTest passes an instance to StoreModelFactory.
 */
package app.store;

public class StoreReceipts {
}
