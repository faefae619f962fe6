package app.events;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public interface DeferredComponentProvider {
  <T> void registerComponent(Class<T> type, Executor executor, Consumer<T> handler);
}
