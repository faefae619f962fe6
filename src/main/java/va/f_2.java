package va;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public abstract class f_2 extends h_2 {
  
  public static Lazy a(final Function0 initializer) {
    return LazyKt.lazy(initializer);
  }
  
  public static Lazy b(final LazyThreadSafetyMode lock, final Function0 initializer) {
    return LazyKt.lazy(lock, initializer);
  }

  public static Lazy c(final Object value) {
    return h_2.c(value);
  }
}
