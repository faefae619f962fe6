/*
 * Empty class with no fields or methods; FactoriesTest hands an instance to StoreModelFactory.
 */
package app.store;

public class StoreBalance {
}
