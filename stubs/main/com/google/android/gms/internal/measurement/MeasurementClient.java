// Stand-in for Play services' internal measurement client (renamed here, not served): hands out an
// AppMeasurementSdk.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class MeasurementClient {
  private final AppMeasurementSdk appMeasurementSdk = new AppMeasurementSdk();

  public static MeasurementClient getInstance(
      Context context, String origin, String logTag, String appId, Bundle options) {
    return new MeasurementClient();
  }

  public AppMeasurementSdk getAppMeasurementSdk() {
    return appMeasurementSdk;
  }
}
