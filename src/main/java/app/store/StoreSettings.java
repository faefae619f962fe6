/*
 * Empty class with no state; the product of StoreModelFactory keeps the instance FactoriesTest
 * provides as settings.
 */
package app.store;

public class StoreSettings {
}
