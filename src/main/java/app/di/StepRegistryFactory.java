/*
 * Builds a StepRegistry from a map of loading steps and a TableModel, each held behind a provider.
 * get() resolves both on every call and constructs a new registry through create().
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

import app.model.TableModel;

public final class StepRegistryFactory implements Factory {
  private final Provider mapProvider;
  private final Provider tableProvider;

  public StepRegistryFactory(Provider mapProvider, Provider tableProvider) {
    this.mapProvider = mapProvider;
    this.tableProvider = tableProvider;
  }

  public static StepRegistryFactory of(Provider mapProvider, Provider tableProvider) {
    return new StepRegistryFactory(mapProvider, tableProvider);
  }

  public static StepRegistry create(Map loadingSteps, TableModel table) {
    return new StepRegistry(loadingSteps, table);
  }

  @Override
  public StepRegistry get() {
    // The map is a raw Map, so its key and value types go unchecked here. Only the TableModel cast
    // can fail at this point.
    return create((Map) mapProvider.get(), (TableModel) tableProvider.get());
  }
}
