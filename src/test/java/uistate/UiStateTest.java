/*
 * StateRegistry keeps one state per key; a later put replaces the earlier one, and an unknown key
 * gives null. ProviderFactory.of builds a StateSession from a store supplier and StateProvider,
 * which makes a new StateManager on each get.
 */
package uistate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Map;
import kotlin.Pair;
import org.junit.Test;
import storage.KeyValueStore;

public class UiStateTest {

  @Test
  public void registryKeepsTheLatestStateOfEachKey() {
    StateRegistry registry = new StateRegistry(4096);
    registry.putState("gallery", new GalleryState(2, 5));
    registry.putState("pager", new PagerState(1));
    // The second put for "pager" replaces the first, so only PagerState(3) is kept.
    registry.putState("pager", new PagerState(3));
    assertEquals(new GalleryState(2, 5), registry.getState("gallery"));
    assertEquals(new PagerState(3), registry.getState("pager"));
    assertNull(registry.getState("other"));
    assertEquals("a", PairUtils.getFirst(new Pair("a", "b")));
    assertEquals("b", PairUtils.getSecond(new Pair("a", "b")));
  }

  @Test
  public void sessionIsBuiltFromTheStoreAndANewStateManager() {
    // This store keeps nothing: get gives null and getOrDefault gives the default.
    KeyValueStore store = new KeyValueStore() {
      public String get(String path) { return null; }
      public void put(String path, String value) { }
      public String getOrDefault(String path, String defaultValue) { return defaultValue; }
      public void remove(String path, String key, String defaultValue) { }
    };
    StateProvider managers = StateProvider.getInstance();
    assertNotSame(managers.get(), managers.get());

    StateSession session = ProviderFactory.of(() -> store, managers).get();
    assertSame(store, session.keyValueStore);
    // The session's manager is a plain StateManager, not a subclass.
    assertEquals(StateManager.class, session.stateManager.getClass());
  }
}
