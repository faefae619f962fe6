// Stand-in for a listener adapter internal to firebase-measurement-connector (renamed here, not served).
package com.google.firebase.analytics.connector.internal;

import app.analytics.AnalyticsConnector.AnalyticsListener;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class CrashListener {
  public CrashListener(AppMeasurementSdk appMeasurementSdk, AnalyticsListener listener) {
  }
}
