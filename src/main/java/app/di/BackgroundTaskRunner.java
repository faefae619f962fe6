/*
 * Pairs a data loader with an executor service in final fields; this class submits no tasks
 * itself.
 */
package app.di;

import app.data.DataLoader;
import java.util.concurrent.ExecutorService;

public class BackgroundTaskRunner {
  final DataLoader loader;
  final ExecutorService service;

  public BackgroundTaskRunner(DataLoader loader, ExecutorService service) {
    this.loader = loader;
    this.service = service;
  }
}
