/*
 * Empty class with no fields or methods; FactoriesTest provides an instance to StoreModelFactory.
 */
package app.store;

public class StoreOffers {
}
