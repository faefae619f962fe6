/*
 * Keeps an event queue and a data repository, both fixed at construction.
 */
package app.di;

public class EventDispatcher {
  final EventQueue queue;
  final DataRepository repository;

  public EventDispatcher(EventQueue queue, DataRepository repository) {
    this.queue = queue;
    this.repository = repository;
  }
}
