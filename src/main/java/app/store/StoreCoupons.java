/*
 * Empty class with no fields or methods; FactoriesTest supplies an instance to StoreModelFactory.
 */
package app.store;

public class StoreCoupons {
}
