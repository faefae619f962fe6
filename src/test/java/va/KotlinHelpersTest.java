package va;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import org.junit.Test;

public class KotlinHelpersTest {

  @Test
  public void lazyComputesOnceAndLazyOfIsReady() {
    AtomicInteger calls = new AtomicInteger();
    Lazy lazy = f_2.a(calls::incrementAndGet);
    assertFalse(lazy.isInitialized());
    assertEquals(1, lazy.getValue());
    assertEquals(1, lazy.getValue());
    assertEquals(1, calls.get());
    assertEquals(5, f_2.b(LazyThreadSafetyMode.NONE, () -> 5).getValue());

    Lazy ready = f_2.c(7);
    assertTrue(ready.isInitialized());
    assertEquals(7, ready.getValue());
  }

  @Test
  public void pairUnitAndExceptionHelpers() {
    Pair pair = p_2.a("a", 1);
    assertEquals("a", pair.getFirst());
    assertEquals(1, pair.getSecond());
    assertEquals("kotlin.Unit", a0_2.a.toString());

    RuntimeException main = new z_2("main failure");
    IllegalStateException other = new IllegalStateException("cleanup failure");
    a_2.a(main, other);
    assertSame(other, main.getSuppressed()[0]);
    String trace = a_2.b(main);
    assertTrue(trace.startsWith("va.z_2: main failure"));
    assertTrue(trace.contains("Suppressed: java.lang.IllegalStateException: cleanup failure"));
  }
}
