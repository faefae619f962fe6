// Stand-in for Play services' AppMeasurementSdk (play-services-measurement-sdk-api). The served AAR
// does not load here: it needs resources generated at app build time and the Play-services
// measurement service. While measurement is enabled, this one writes each logged event to the
// Android log (tag "FA"); it keeps conditional user properties in memory.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurementSdk {
  private final Map<String, Bundle> conditionalUserProperties = new LinkedHashMap<>();
  private volatile boolean measurementEnabled;

  public AppMeasurementSdk(boolean measurementEnabled) {
    this.measurementEnabled = measurementEnabled;
  }

  public void setMeasurementEnabled(boolean enabled) {
    measurementEnabled = enabled;
  }

  public void logEvent(String origin, String name, Bundle params) {
    if (!measurementEnabled) {
      return;
    }
    Log.i("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
  }

  public int getMaxUserProperties(String origin) {
    return 25;
  }

  public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
    List<Bundle> found = new ArrayList<>();
    for (Bundle property : conditionalUserProperties.values()) {
      boolean originMatches = origin == null || origin.equals(property.getString("origin"));
      if (originMatches && (namePrefix == null || property.getString("name").startsWith(namePrefix))) {
        found.add(property);
      }
    }
    return found;
  }

  public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
    conditionalUserProperties.remove(name);
  }

  public void setConditionalUserProperty(Bundle property) {
    conditionalUserProperties.put(property.getString("name"), property);
  }

  public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
    Map<String, Object> values = new LinkedHashMap<>();
    for (Bundle property : getConditionalUserProperties(origin, namePrefix)) {
      values.put(property.getString("name"), property.getString("value"));
    }
    return values;
  }
}
