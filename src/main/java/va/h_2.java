package va;

import kotlin.Lazy;

abstract class h_2 {

  public static Lazy c(final Object value) {
    return new d_2(value);
  }
}
