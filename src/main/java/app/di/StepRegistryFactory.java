package app.di;

import java.util.Map;

import app.model.TableModel;

public final class StepRegistryFactory implements qa.c_2 {
  private final ua.a_2 mapProvider;
  private final ua.a_2 tableProvider;

  public StepRegistryFactory(ua.a_2 mapProvider, ua.a_2 tableProvider) {
    this.mapProvider = mapProvider;
    this.tableProvider = tableProvider;
  }

  public static StepRegistryFactory of(ua.a_2 mapProvider, ua.a_2 tableProvider) {
    return new StepRegistryFactory(mapProvider, tableProvider);
  }

  public static StepRegistry create(Map loadingSteps, TableModel table) {
    return new StepRegistry(loadingSteps, table);
  }

  @Override
  public StepRegistry get() {
    // The map supplier comes first and the table supplier second. An unexpected type surfaces as
    // ClassCastException here.
    return create((Map) mapProvider.get(), (TableModel) tableProvider.get());
  }
}
