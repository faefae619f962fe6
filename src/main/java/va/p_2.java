package va;

import kotlin.Pair;

public abstract class p_2 {

  public final static Pair a(final Object first, final Object second) {
    return new Pair(first, second);
  }
}
