/*
 * SubscriptionManager holds the subscriptions added to it. release closes each one in the order
 * added, then empties the list that getSubscriptions shows.
 */
package subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SubscriptionManagerTest {
  @Test
  public void releaseClosesEverySubscriptionAndForgetsThem() {
    List<String> closed = new ArrayList<>();
    SubscriptionManager manager = new SubscriptionManager();
    manager.addSubscription(() -> closed.add("a"));
    manager.addSubscription(() -> closed.add("b"));
    assertEquals(2, manager.getSubscriptions().size());

    manager.release();

    assertEquals(List.of("a", "b"), closed);
    assertTrue(manager.getSubscriptions().isEmpty());
  }
}
