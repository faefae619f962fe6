package app.di;

import android.view.View;

import app.util.MapFactory;

import java.util.Map;

// Generates and remembers stable numeric IDs for string tags.
public final class ViewIdRegistry {
  private final Map ids = MapFactory.create();

  // Returns the ID for a string key, creating and caching a new one if needed.
  public final int getViewId(String key) {
    // A null key gets -1 and is never stored.
    if (key == null) return View.NO_ID;
    Object existing = ids.get(key);
    if (existing == null) {
      // Stored boxed. Later lookups of the same key on this instance return the same ID.
      existing = View.generateViewId();
      ids.put(key, existing);
    }
    return ((Number) existing).intValue();
  }
}
