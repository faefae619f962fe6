/*
 * Holds a raw Map of loading steps and a table model; the constructor sets both once.
 */
package app.di;

import app.model.TableModel;
import java.util.Map;

public class StepRegistry {
  final Map loadingSteps;
  final TableModel table;

  public StepRegistry(Map loadingSteps, TableModel table) {
    this.loadingSteps = loadingSteps;
    this.table = table;
  }
}
