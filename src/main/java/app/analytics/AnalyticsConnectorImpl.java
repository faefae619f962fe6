/*
 * Connects callers to the measurement SDK through one lazily built shared instance, which
 * getInstance must create before anything else is used. When the options are enabled, it
 * subscribes to AnalyticsComponent events so that later events turn measurement on or off. Event,
 * conditional-property and clear calls must pass ConnectorValidator checks; when a check fails
 * they return silently. Listener registration keeps at most one listener per tag in a concurrent
 * map.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.ConnectorValidator;
import com.google.firebase.analytics.connector.internal.CrashListener;
import com.google.firebase.analytics.connector.internal.FiamListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.platform.AnalyticsComponent;
import app.platform.AnalyticsOptions;

import app.events.DeferredComponentProvider;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

  /**
   * Set through the double-checked locking in getInstance; volatile makes a fully built instance
   * visible to threads that skip the lock.
   */
  private static volatile AnalyticsConnector instance;
  /**
   * Maps a listener tag to the listener object that registerListener built for it.
   */
  final Map listeners;
  private final AppMeasurementSdk appMeasurement;

  private AnalyticsConnectorImpl(AppMeasurementSdk appMeasurementSdk) {
    Preconditions.checkNotNull(appMeasurementSdk);
    appMeasurement = appMeasurementSdk;
    listeners = new ConcurrentHashMap();
  }

  public static AnalyticsConnector getInstance(
      AnalyticsOptions analyticsOptions,
      Context context,
      DeferredComponentProvider deferredComponentProvider) {

    Preconditions.checkNotNull(analyticsOptions);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(deferredComponentProvider);
    Preconditions.checkNotNull(context.getApplicationContext());

    // Only the first call that gets past the checks builds the connector; later calls return the
    // existing instance and ignore their arguments, including changed options.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          if (analyticsOptions.isEnabled()) {
            // The callback runs on the publishing thread via Runnable::run. It reads instance when
            // the event arrives, after the assignment below, and passes the event's enabled flag
            // to the SDK.
            deferredComponentProvider.registerComponent(
                AnalyticsComponent.class,
                Runnable::run,
                e ->
                    ((AnalyticsConnectorImpl) instance)
                        .appMeasurement.setMeasurementEnabled(((AnalyticsComponent) e).enabled));

            // When options are disabled the bundle stays empty and no subscription is made.
            bundle.putBoolean(
                "dataCollectionDefaultEnabled",
                analyticsOptions.isDataCollectionDefaultEnabled());
          }

          instance =
              new AnalyticsConnectorImpl(
                  MeasurementClient.getInstance(context, null, null, null, bundle)
                      .getAppMeasurementSdk());
        }
      }
    }
    return instance;
  }

  /** {@inheritDoc} */
  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // A null bundle becomes an empty one, so the validators below always receive an object.
    if (params == null) {
      params = new Bundle();
    }
    // Each of the three checks drops the event silently; nothing is logged and the caller is not
    // told.
    if (!ConnectorValidator.isAllowedOrigin(origin)) {
      return;
    }
    if (!ConnectorValidator.isValidNameAndParams(name, params)) {
      return;
    }
    if (!ConnectorValidator.isAllowedEvent(origin, name, params)) {
      return;
    }
    ConnectorValidator.adjustEventParams(origin, name, params);
    appMeasurement.logEvent(origin, name, params);
  }

  /** {@inheritDoc} */
  @Override
  public int getMaxUserProperties(String origin) {
    return appMeasurement.getMaxUserProperties(origin);
  }

  /** {@inheritDoc} */
  @Override
  public List getConditionalUserProperties(String origin, String propertyNamePrefix) {
    // Converts each Bundle from the SDK in the SDK's order; an empty SDK result gives an empty
    // list.
    List properties = new ArrayList();
    Iterator iterator =
        appMeasurement.getConditionalUserProperties(origin, propertyNamePrefix).iterator();

    while (iterator.hasNext()) {
      properties.add(ConnectorValidator.toConditionalUserProperty(((Bundle) iterator.next())));
    }
    return properties;
  }

  /** {@inheritDoc} */
  @Override
  public void clearConditionalUserProperty(
      String userPropertyName, String clearEventName, Bundle clearEventParams) {
    // A null clear-event name skips validation and goes straight to the SDK.
    if (clearEventName != null) {
      if (!ConnectorValidator.isValidNameAndParams(clearEventName, clearEventParams)) {
        return;
      }
    }
    appMeasurement.clearConditionalUserProperty(userPropertyName, clearEventName, clearEventParams);
  }

  /** {@inheritDoc} */
  @Override
  public void setConditionalUserProperty(ConditionalUserProperty userProperty) {
    // An invalid property is dropped without notice; a valid one is converted back to a Bundle for
    // the SDK.
    if (!ConnectorValidator.isValidConditionalUserProperty(userProperty)) {
      return;
    }
    appMeasurement.setConditionalUserProperty(ConnectorValidator.toBundle(userProperty));
  }

  /** {@inheritDoc} */
  @Override
  public ListenerHandle registerListener(
      String listenerTag, AnalyticsListener registeredListener) {
    Preconditions.checkNotNull(registeredListener);
    if (!ConnectorValidator.isAllowedOrigin(listenerTag)) {
      return null;
    }
    // A tag that already has a listener is refused, not replaced, so the first registration wins.
    if (isListenerRegistered(listenerTag)) {
      return null;
    }

    Object listener;
    if ("fiam".equals(listenerTag)) {
      listener =
          new FiamListener(appMeasurement, registeredListener);
    } else if ("clx".equals(listenerTag)) {
      listener =
          new CrashListener(
              appMeasurement, registeredListener);
    } else {
      // Allowed origins other than fiam and clx get no listener, so the call returns null below.
      listener = null;
    }
    if (listener != null) {
      listeners.put(listenerTag, listener);
      // The handle holds no state; a non-null result only signals success.
      return new ListenerHandle() {};
    }
    return null;
  }

  private boolean isListenerRegistered(String listenerTag) {
    // An empty tag never counts as registered.
    return !listenerTag.isEmpty() && this.listeners.containsKey(listenerTag) && this.listeners.get(listenerTag) != null;
  }

  /** {@inheritDoc} */
  @Override
  public Map getUserProperties(boolean includeInternal) {
    return appMeasurement.getUserProperties(null, null, includeInternal);
  }
}
