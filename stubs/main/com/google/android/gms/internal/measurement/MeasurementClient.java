// Stand-in for Play services' internal measurement client (renamed here, not served): hands out an
// AppMeasurementSdk, enabled as the options' "dataCollectionDefaultEnabled" says (default on).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class MeasurementClient {
  private final AppMeasurementSdk appMeasurementSdk;

  private MeasurementClient(boolean measurementEnabled) {
    appMeasurementSdk = new AppMeasurementSdk(measurementEnabled);
  }

  public static MeasurementClient getInstance(
      Context context, String origin, String logTag, String appId, Bundle options) {
    return new MeasurementClient(
        options == null || options.getBoolean("dataCollectionDefaultEnabled", true));
  }

  public AppMeasurementSdk getAppMeasurementSdk() {
    return appMeasurementSdk;
  }
}
