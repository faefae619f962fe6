/*
 * Pairs the store's resources with its model; both are fixed at construction.
 */
package app.di;

public class StoreScreen {
  final StoreResources resources;
  final StoreModel model;

  public StoreScreen(StoreResources resources, StoreModel model) {
    this.resources = resources;
    this.model = model;
  }
}
