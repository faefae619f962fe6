/*
 * Declares the analytics contract: logging events with Bundle parameters, reading, setting and
 * clearing conditional user properties, reading all user properties and registering listeners. The
 * nested listener and handle interfaces are empty, and the List and Map results are raw types.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsConnector {
  void logEvent(String origin, String name, Bundle params);

  int getMaxUserProperties(String origin);

  List getConditionalUserProperties(String origin, String propertyNamePrefix);

  void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams);

  void setConditionalUserProperty(ConditionalUserProperty userProperty);

  ListenerHandle registerListener(String listenerTag, AnalyticsListener registeredListener);

  Map getUserProperties(boolean includeInternal);

  class ConditionalUserProperty {
    public String origin;
    public String name;
    public Object value;
  }

  interface ListenerHandle {
  }

  interface AnalyticsListener {
  }
}
