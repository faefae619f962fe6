/*
 * A Releasable that holds a list of Subscriptions, which are added one by one and closed together.
 */
package subscriber;

import app.di.Releasable;
import handles.Subscription;

import java.util.List;

public interface Subscriber extends Releasable {
  void addSubscription(Subscription subscription);

  void closeAllSubscriptions();

  List getSubscriptions();
}
