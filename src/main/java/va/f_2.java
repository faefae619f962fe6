package va;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public abstract class f_2 extends h_2 {
  
  public static Lazy a(final Function0 initializer) {
    return g_2.a(initializer);
  }
  
  public static Lazy b(final i_2 lock, final Function0 initializer) {
    return g_2.b(lock, initializer);
  }

  public static Lazy c(final Object value) {
    return h_2.c(value);
  }
}
