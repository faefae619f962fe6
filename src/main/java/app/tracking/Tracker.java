/*
 * Empty class with no members; FactoriesTest passes one to StoreModelFactory as its eighteenth
 * provider.
 */
package app.tracking;

public class Tracker {
}
