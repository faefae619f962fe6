/*
 * Static versions of Subscriber's operations, all working on the list that getSubscriptions
 * returns, which therefore has to be mutable. Releasing closes every held subscription and then
 * empties the list.
 */
package subscriber;

import handles.Subscription;

import java.util.List;

public final class SubscriberDefaults {
  public static void addSubscription(Subscriber subscriber, Subscription subscription) {
    subscriber.getSubscriptions().add(subscription);
  }

  public static void closeAllSubscriptions(Subscriber subscriber) {
    List subscriptions = subscriber.getSubscriptions();
    for (Object subscription : subscriptions) {
      ((Subscription) subscription).close();
    }
    // Clearing after the loop means a later call does not close the same subscriptions again.
    subscriptions.clear();
  }

  public static void release(Subscriber subscriber) {
    // Goes through the subscriber's own closeAllSubscriptions, so an override of that method is
    // also used on release.
    subscriber.closeAllSubscriptions();
  }
}
