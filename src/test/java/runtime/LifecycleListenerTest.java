/*
 * LifecycleListener.FACTORY builds a CancellableSimpleLock only when both the runnable and the
 * function are given; a null in either place gives some other lock.
 */
package runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.storage.CancellableSimpleLock;
import org.junit.Test;

public class LifecycleListenerTest {

  @Test
  public void onlyAFullPairBuildsACancellableLock() {
    Runnable check = () -> { };
    assertFalse(LifecycleListener.FACTORY.create(null, e -> Unit.INSTANCE) instanceof CancellableSimpleLock);
    assertFalse(LifecycleListener.FACTORY.create(check, null) instanceof CancellableSimpleLock);
    assertTrue(LifecycleListener.FACTORY.create(check, e -> Unit.INSTANCE) instanceof CancellableSimpleLock);
  }
}
