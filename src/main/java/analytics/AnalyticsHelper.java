/*
 * Sets up Firebase Analytics and Remote Config, then sends named events to Firebase with a
 * DATE_TIME entry added to each. The static analytics and initTimeMillis fields are set by
 * initialize and read later by the event methods and by the fetch callback. Calling logEvent or
 * logEventWithParams before initialize is allowed, but those events are only written to the debug
 * log. When the asynchronous config fetch succeeds, the callback activates it and sends a
 * "config_firebase" event carrying every remote value plus the whole seconds since initialize.
 */
package analytics;

import app.core.GameUtils;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import com.google.firebase.FirebaseApp;

public abstract class AnalyticsHelper {
   /**
    * Locale.US keeps the digits and separators the same on every device, giving year-month-day
    * followed by 24-hour time.
    */
   private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
   /**
    * Stays null until initialize runs; logEventWithParams checks this to decide whether to send to
    * Firebase or only log.
    */
   private static FirebaseAnalytics analytics;
   /**
    * Start time from which the callback measures how long the config fetch took.
    */
   private static long initTimeMillis;

   public static void initialize(Context context) {
      FirebaseApp.initializeApp(context);
      analytics = FirebaseAnalytics.getInstance(context);
      // 300000 ms is a five-minute session timeout.
      analytics.setSessionTimeoutDuration(300000L);
      initTimeMillis = System.currentTimeMillis();
      GameUtils.logDebugTagged("events", "firebase init");
      FirebaseRemoteConfigSettings settings = (new FirebaseRemoteConfigSettings.Builder()).build();
      com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings);
      // The fetch runs asynchronously, so the listener below may run after events have already
      // been logged.
      com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener(new OnCompleteListener() {
         @Override
         public void onComplete(Task task) {
            if (task.isSuccessful()) {
               GameUtils.logDebugTagged("firebase", "status = success");
               com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activate();
               // Elapsed time is measured from initialize to fetch completion, for example 2500
               // ms.
               long elapsed = System.currentTimeMillis();
               elapsed -= AnalyticsHelper.initTimeMillis;
               GameUtils.logDebugTagged("firebase", "time to get config: " + elapsed);
               HashMap params = new HashMap();
               // Integer division truncates to whole seconds: 2500 ms becomes "2", and anything
               // under 1000 ms becomes "0".
               params.put("time_firebase", "" + elapsed / 1000L);
               com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
               // Each key is copied into params with its string value, so a remote key named
               // time_firebase would replace the timing entry.
               Iterator keys = remoteConfig.getKeysByPrefix(null).iterator();

               while(keys.hasNext()) {
                  String key = (String)keys.next();
                  String value = remoteConfig.getString(key);
                  GameUtils.logDebugTagged("firebase", key + " = " + value);
                  params.put(key, value);
               }

               // Firebase logEvent takes a Bundle, so the map is copied entry by entry, and every
               // value must be a String.
               Bundle bundle = new Bundle();
               Iterator entries = params.entrySet().iterator();

               while(entries.hasNext()) {
                  java.util.Map.Entry entry = (java.util.Map.Entry)entries.next();
                  bundle.putString((String)entry.getKey(), (String)entry.getValue());
               }

               AnalyticsHelper.analytics.logEvent("config_firebase", bundle);
            } else {
               GameUtils.logDebugTagged("firebase", "status = unsuccess");
            }

         }
      });
   }

   public static void logEvent(String eventName) {
      // A null map makes logEventWithParams create one, so the event carries only DATE_TIME.
      logEventWithParams(eventName, null, false);
   }

   /**
    * A supplied map is changed in place, because eventParams points to it and gains or overwrites
    * a DATE_TIME entry. Keys and values must be Strings, or the casts below throw
    * ClassCastException.
    */
   public static void logEventWithParams(String eventName, HashMap params, boolean flag) {
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTimeZone(TimeZone.getDefault());
      String dateTime = DATE_FORMAT.format(calendar.getTime());
      HashMap eventParams = params;
      if (params == null) {
         eventParams = new HashMap();
      }

      eventParams.put("DATE_TIME", dateTime);
      String services = "";
      // Before initialize, no Bundle is built and services stays empty, so the event only reaches
      // the debug log.
      if (analytics != null) {
         services = "firebase ";
         Bundle bundle = new Bundle();
         Iterator entries = eventParams.entrySet().iterator();

         while(entries.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry)entries.next();
            bundle.putString((String)entry.getKey(), (String)entry.getValue());
         }

         analytics.logEvent(eventName, bundle);
      }

      GameUtils.logDebugTagged("events", "send event: " + eventName + " with params:\n" + eventParams + "\nto service: " + services);

   }
}
