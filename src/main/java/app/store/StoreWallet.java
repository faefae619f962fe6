/*
 * Empty class with no fields or methods; FactoriesTest gives an instance to StoreModelFactory as
 * its third provider.
 */
package app.store;

public class StoreWallet {
}
