/*
 * A handle with one close method; SubscriberDefaults closes each handle a Subscriber holds.
 */
package handles;

public interface Subscription {
  void close();
}
