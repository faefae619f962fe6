/*
 * SupplierFactory.memoize wraps a supplier so the delegate runs once and its result is cached. An
 * already memoized supplier is returned as is, null is rejected, and a serializable delegate gets
 * a serializable wrapper. constant gives suppliers that compare and hash by their value.
 */
package supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import org.junit.Test;

public class SupplierFactoryTest {

  @Test
  public void memoizeCallsTheDelegateOnceAndDoesNotWrapTwice() {
    AtomicInteger calls = new AtomicInteger();
    Supplier memo = SupplierFactory.memoize(calls::incrementAndGet);
    assertEquals(1, memo.get());
    assertEquals(1, memo.get());
    assertEquals(1, calls.get());
    assertSame(memo, SupplierFactory.memoize(memo));
    // After the first get, toString names the cached value instead of the delegate.
    assertEquals("Suppliers.memoize(<supplier that returned 1>)", memo.toString());
  }

  @Test
  public void serializableDelegatesGetASerializableMemoAndNullsAreRefused() {
    AtomicInteger calls = new AtomicInteger();
    // The intersection cast makes the lambda Serializable, which leads to the serializable
    // wrapper.
    Supplier memo = SupplierFactory.memoize((Supplier & Serializable) calls::incrementAndGet);
    assertEquals(1, memo.get());
    assertEquals(1, memo.get());
    assertEquals(true, memo instanceof Serializable);
    assertSame(memo, SupplierFactory.memoize(memo));
    assertThrows(NullPointerException.class, () -> SupplierFactory.memoize(null));
  }

  @Test
  public void constantsAreEqualByValue() {
    assertEquals("x", SupplierFactory.constant("x").get());
    // Equality by value holds for a null value too.
    assertEquals(SupplierFactory.constant(null), SupplierFactory.constant(null));
    assertEquals(SupplierFactory.constant("x").hashCode(), SupplierFactory.constant("x").hashCode());
    assertNotEquals(SupplierFactory.constant("x"), SupplierFactory.constant("y"));
  }
}
