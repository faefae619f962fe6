// Stand-in for the validator internal to firebase-measurement-connector (renamed here, not served).
// Its rules follow Firebase Analytics' documented limits: names of up to 40 letters, digits and
// underscores starting with a letter, at most 25 event parameters, user property values of up to
// 36 characters, and the "firebase_", "google_" and "ga_" prefixes reserved.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import app.analytics.AnalyticsConnector.ConditionalUserProperty;

import java.util.Set;
import java.util.regex.Pattern;

public final class ConnectorValidator {
  private static final Set<String> ORIGINS = Set.of("fcm", "fiam", "fdl", "clx");
  private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");

  public static boolean isAllowedOrigin(String origin) {
    return origin != null && ORIGINS.contains(origin);
  }

  public static boolean isValidNameAndParams(String name, Bundle params) {
    if (name == null || !NAME.matcher(name).matches()) {
      return false;
    }
    if (params == null) {
      return true;
    }
    for (String key : params.keySet()) {
      if (!NAME.matcher(key).matches()) {
        return false;
      }
    }
    return params.size() <= 25;
  }

  public static boolean isAllowedEvent(String origin, String name, Bundle params) {
    return !name.startsWith("firebase_") && !name.startsWith("google_") && !name.startsWith("ga_");
  }

  // Marks the event with the origin that logged it.
  public static void adjustEventParams(String origin, String name, Bundle params) {
    params.putString("_o", origin);
  }

  public static boolean isValidConditionalUserProperty(ConditionalUserProperty property) {
    return property != null
        && isAllowedOrigin(property.origin)
        && isValidNameAndParams(property.name, null)
        && isAllowedEvent(property.origin, property.name, null)
        && property.value instanceof String
        && ((String) property.value).length() <= 36;
  }

  public static Bundle toBundle(ConditionalUserProperty property) {
    Bundle bundle = new Bundle();
    bundle.putString("origin", property.origin);
    bundle.putString("name", property.name);
    bundle.putString("value", (String) property.value);
    return bundle;
  }

  public static ConditionalUserProperty toConditionalUserProperty(Bundle bundle) {
    ConditionalUserProperty property = new ConditionalUserProperty();
    property.origin = bundle.getString("origin");
    property.name = bundle.getString("name");
    property.value = bundle.getString("value");
    return property;
  }
}
