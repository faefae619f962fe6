/*
 * Tests the analytics connector's filtering, using the "FA" log tag to see which events pass.
 * Events are checked by origin, name and parameter keys, and data collection can be switched at
 * runtime. Conditional user properties are checked by name and value, and listeners may be
 * registered once per supported tag. Each test gets its connector from getInstance with options
 * that enable analytics and default data collection to on. The registration callback stores the
 * data-collection handler, which lets a test switch collection off and on.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.analytics.AnalyticsConnector.AnalyticsListener;
import app.analytics.AnalyticsConnector.ConditionalUserProperty;
import app.platform.AnalyticsComponent;
import app.platform.AnalyticsOptions;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
  /** The data-collection handler, registered by the first getInstance in this sandbox. */
  private static Consumer dataCollectionHandler;

  /**
   * The third argument stands in for the event subscription: it ignores the type and executor and
   * keeps only the handler.
   */
  private static AnalyticsConnector connector() {
    AnalyticsOptions options = new AnalyticsOptions() {
      @Override
      public boolean isEnabled() {
        return true;
      }

      @Override
      public boolean isDataCollectionDefaultEnabled() {
        return true;
      }
    };
    return AnalyticsConnectorImpl.getInstance(
        options,
        RuntimeEnvironment.getApplication(),
        (type, executor, handler) -> dataCollectionHandler = handler);
  }

  private static ConditionalUserProperty property(String name, String value) {
    ConditionalUserProperty property = new ConditionalUserProperty();
    // "fcm" is an origin that the event test shows to be accepted.
    property.origin = "fcm";
    property.name = name;
    property.value = value;
    return property;
  }

  @Test
  public void logsOnlyValidEventsFromAllowedOrigins() {
    AnalyticsConnector connector = connector();
    Bundle params = new Bundle();
    params.putString("level", "3");
    connector.logEvent("fcm", "level_up", params);
    // A null parameter Bundle is accepted and logged like an empty one.
    connector.logEvent("fcm", "game_over", null);
    // Rejected, in turn: an unknown origin, a name starting with a digit, "firebase_campaign", and
    // a parameter key containing a space. Only the first two calls are expected in the log.
    connector.logEvent("unknown", "level_up", new Bundle());
    connector.logEvent("fcm", "1st_win", new Bundle());
    connector.logEvent("fcm", "firebase_campaign", new Bundle());
    Bundle badKey = new Bundle();
    badKey.putString("bad key", "x");
    connector.logEvent("fcm", "level_up", badKey);

    List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FA");
    assertEquals(2, logged.size());
    assertTrue(logged.get(0).msg.contains("name=level_up"));
    // The origin is added to the logged parameters as _o.
    assertTrue(logged.get(0).msg.contains("_o=fcm"));
    assertTrue(logged.get(1).msg.contains("name=game_over"));

    // With collection switched off, the next level_up is dropped; once it is on again, game_over
    // is logged as the third entry.
    dataCollectionHandler.accept(new AnalyticsComponent(false));
    connector.logEvent("fcm", "level_up", new Bundle());
    dataCollectionHandler.accept(new AnalyticsComponent(true));
    connector.logEvent("fcm", "game_over", new Bundle());
    logged = ShadowLog.getLogsForTag("FA");
    assertEquals(3, logged.size());
    assertTrue(logged.get(2).msg.contains("name=game_over"));
  }

  @Test
  public void keepsValidUserPropertiesUntilCleared() {
    AnalyticsConnector connector = connector();
    connector.setConditionalUserProperty(property("tier", "gold"));
    // The 40-character value and the ga_-prefixed name are both rejected, so only tier remains.
    connector.setConditionalUserProperty(property("motto", "a value far longer than thirty-six chars"));
    connector.setConditionalUserProperty(property("ga_tier", "gold"));

    // The second argument works as a name prefix: "ti" finds tier.
    List found = connector.getConditionalUserProperties("fcm", "ti");
    assertEquals(1, found.size());
    assertEquals("gold", ((ConditionalUserProperty) found.get(0)).value);
    assertEquals(Map.of("tier", "gold"), connector.getUserProperties(false));

    connector.clearConditionalUserProperty("tier", "tier_cleared", null);
    // An empty prefix matches any name, so the empty result shows that clearing tier left nothing
    // stored.
    assertTrue(connector.getConditionalUserProperties("fcm", "").isEmpty());
  }

  @Test
  public void registersOneListenerPerSupportedTag() {
    AnalyticsConnector connector = connector();
    AnalyticsListener listener = new AnalyticsListener() {};
    // The first registration for a supported tag returns a handle, and a second one for the same
    // tag returns null. "fcm" and unknown tags are refused.
    assertNotNull(connector.registerListener("fiam", listener));
    assertNull(connector.registerListener("fiam", listener));
    assertNotNull(connector.registerListener("clx", listener));
    assertNull(connector.registerListener("fcm", listener));
    assertNull(connector.registerListener("unknown", listener));
  }
}
