/*
 * Subscriber that only owns a mutable list of subscriptions. Adding, closing all and releasing are
 * delegated to SubscriberDefaults, which receives this manager as the subscriber.
 */
package subscriptions;

import handles.Subscription;

import java.util.ArrayList;
import java.util.List;

import subscriber.Subscriber;
import subscriber.SubscriberDefaults;

final class SubscriptionManager implements Subscriber  {
  private final List subscriptions;

  public SubscriptionManager() {
    this.subscriptions = new ArrayList<>();
  }

  @Override
  public void addSubscription(final Subscription subscription) {
    SubscriberDefaults.addSubscription(this, subscription);
  }

  @Override
  public void closeAllSubscriptions() {
    SubscriberDefaults.closeAllSubscriptions(this);
  }

  @Override
  public List getSubscriptions(){
    // Returns the live list, not a copy, so changes made through it affect this manager.
    return this.subscriptions;
  }

  @Override
  public void release() {
    SubscriberDefaults.release(this);
  }
}
