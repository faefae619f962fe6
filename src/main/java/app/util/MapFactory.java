/*
 * Hands out a new, empty, raw HashMap on every call to create.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class MapFactory {
  public static Map create() {
    return new HashMap();
  }
}
