/*
 * Declares one method that takes a Class, an Executor and a raw Consumer.
 */
package app.events;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public interface DeferredComponentProvider {
  void registerComponent(Class type, Executor executor, Consumer handler);
}
