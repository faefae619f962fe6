/*
 * Runs the launcher's platform jobs from start to result in a Robolectric host. Each test starts
 * the app through AppHost, mostly via started(). It then drives the app by taps, direct platform
 * calls or lifecycle steps. It checks the outcome in preferences, in the actions recorded by
 * GameServerStandIn, in shadows of Android services, or in logged analytics events. Several tests
 * change static state: the SDKs' loaded and paid flags, the analytics date format, the Facebook
 * profile and a static launcher field. They reset it in finally before closing the app, so later
 * tests in the same JVM do not inherit it. find walks libGDX actor trees and Android view trees
 * alike, and firebaseEvents reads the analytics events back from the log.
 */
package net.lannetec.yatzy.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static net.lannetec.yatzy.dice.AppHost.field;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adcache.GameSettings;
import analytics.AnalyticsHelper;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.dice.Wallet;
import app.net.ServerConnection;
import app.screens.BaseScreen;
import app.screens.ConsentScreen;
import app.screens.HeaderScreen;
import app.screens.MainMenuScreen;
import app.screens.SettingsScreen;
import app.table.ActionBar;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.facebook.Profile;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import net.lannetec.yatzy.dice.host.GameServerStandIn;
import net.lannetec.yatzy.dice.push.MessageNotification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's platform jobs, each run from the started app to its result (issue 7). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlatformJobsTest {

    @Test
    public void acceptingConsentStartsDeviceIdAdsAnalyticsAndGameConfig() throws Exception {
        // Cleared first, so the wait below can only pass once the accept tap has turned promos
        // back on.
        YatzyGame.promoEnabled = false;
        // Marks the server's region as requiring consent before the app starts, so the launcher
        // shows ConsentScreen first.
        GameServerStandIn.start().gdprRegion = true;
        AppHost app = AppHost.start();
        try {
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof ConsentScreen, 60000));
            app.tap(field(app.game.getScreen(), "acceptButton"));
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen && YatzyGame.promoEnabled, 30000));
            assertTrue(Prefs.getBoolean("consent_new_appodeal"));
            // Accepting creates a device id in preferences and hands that same value to
            // GameSettings.
            assertFalse(Prefs.getRawString("devID").isEmpty());
            assertEquals(Prefs.getRawString("devID"), GameSettings.deviceId);
            assertTrue(app.server.actions().contains("game_conf"));
            // Consent also leads to a runtime permission request with this request code.
            assertEquals(64321, shadowOf(app.launcher).getLastRequestedPermission().requestCode);
            // The ad module reaches the launcher it was given (setListener).
            Appodeal.setLoadedForTest(Appodeal.REWARDED_VIDEO, true);
            assertTrue(app.game.adModule.isRewardedLoaded());
        } finally {
            Appodeal.setLoadedForTest(Appodeal.REWARDED_VIDEO, false);
            app.server.gdprRegion = false;
            // gdprRequired is a static launcher field that would carry into later tests in the
            // same JVM, so it is reset by reflection.
            Field required = AndroidLauncher.class.getDeclaredField("gdprRequired");
            required.setAccessible(true);
            required.set(null, false);
            app.close();
        }
    }

    @Test
    public void adsShowInterstitialRewardedVideoAndBanner() throws Exception {
        AppHost app = started(null);
        try {
            Appodeal.setLoadedForTest(Appodeal.INTERSTITIAL, true);
            // Pausing and resuming the activity is what shows a loaded interstitial. Once it is
            // shown, lastAdTime becomes positive and the SDK no longer reports an interstitial as
            // loaded.
            app.controller.pause().resume();
            assertTrue(app.waitFor(() -> app.game.adModule.lastAdTime > 0, 20000));
            assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
            // Each shown interstitial logs an event whose name is followed by a space and its
            // parameters.
            assertTrue(firebaseEvents().stream().anyMatch(e -> e.startsWith("interstitial_android_show ")));

            // The bonus page's video button: a finished video makes the bonus ready at once.
            Prefs.setLong("time_bonus", System.currentTimeMillis() + 3600000);
            // A loaded banner is placed at the bottom of the next screen shown (not a tall screen).
            Appodeal.setLoadedForTest(Appodeal.BANNER, true);
            app.tap(field(app.game.getScreen(), "storeButton"));
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof HeaderScreen, 10000));
            FrameLayout root = (FrameLayout) app.launcher.findViewById(android.R.id.content);
            // The banner is added to the activity's content FrameLayout after the screen change,
            // so the test waits for it before checking its gravity and visibility.
            assertTrue(app.waitFor(() -> find(root, BannerView.class) != null, 5000));
            BannerView banner = find(root, BannerView.class);
            assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
            assertEquals(View.VISIBLE, banner.getVisibility());
            // The ActionBar is found anywhere in the stage's actor tree; tapping its prize panel
            // switches the header screen to the bonus page.
            app.tap(find(((BaseScreen) app.game.getScreen()).stage.getRoot(), ActionBar.class).prizePanel);
            assertTrue(app.waitFor(() -> ((BaseScreen) app.game.getScreen()).getScreenType() == BaseScreen.ScreenType.HEADER_BONUS_SCREEN, 10000));
            Appodeal.setLoadedForTest(Appodeal.REWARDED_VIDEO, true);
            // The reset button is held by the screen's prizePage field. With a rewarded video
            // loaded, tapping it must move time_bonus to now or earlier.
            app.tap(field(field(app.game.getScreen(), "prizePage"), "resetButton"));
            assertTrue(app.waitFor(() -> Prefs.getLong("time_bonus") <= System.currentTimeMillis(), 10000));
        } finally {
            // The type flags are OR-ed, so one call clears all three.
            Appodeal.setLoadedForTest(Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO | Appodeal.BANNER, false);
            app.close();
        }
    }

    @Test
    public void screenEventsReachAnalyticsWithTheirTime() throws Exception {
        AppHost app = started(null);
        // Events are stamped in a zone where it is afternoon now, where a 12-hour clock would show.
        Field format = AnalyticsHelper.class.getDeclaredField("DATE_FORMAT");
        format.setAccessible(true);
        // DATE_FORMAT is one static instance inside AnalyticsHelper, so its zone is changed in
        // place and put back in finally.
        DateFormat stamps = (DateFormat) format.get(null);
        TimeZone zone = stamps.getTimeZone();
        int hour = Calendar.getInstance(zone).get(Calendar.HOUR_OF_DAY);
        // Shifts the offset by (15 − current hour) hours, so the local hour in the new zone is 15.
        // For example, at 09:20 the shift is +6 h. In an afternoon hour a 24-hour HH stamp and a
        // 12-hour one differ, so the check below tells them apart.
        stamps.setTimeZone(new SimpleTimeZone(zone.getRawOffset() + (15 - hour) * 3600000, "afternoon"));
        try {
            app.tap(field(app.game.getScreen(), "settingsButton"));
            assertTrue(app.waitFor(() -> firebaseEvents().stream().anyMatch(e -> e.startsWith("MAIN_SCREEN_btn_settings ")), 10000));
            String event = firebaseEvents().stream().filter(e -> e.startsWith("MAIN_SCREEN_btn_settings ")).findFirst().get();
            // The expected stamp uses the same zone, is cut at the hour and is followed by ':', so
            // the test passes whatever the minute; a 12-hour stamp at this hour would read 03
            // instead of 15.
            SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);
            now.setTimeZone(stamps.getTimeZone());
            assertTrue(event, event.contains("DATE_TIME=" + now.format(new Date()) + ":"));
        } finally {
            stamps.setTimeZone(zone);
            app.close();
        }
    }

    @Test
    public void facebookLogsInSharesAndLogsOut() throws Exception {
        AppHost app = started(null);
        try {
            Profile.setCurrentProfile(new Profile("fb-42", "Ann Example", Uri.parse("https://graph.example/fb-42.png")));
            // Platform calls go through onRenderThread, as the game's own UI makes them.
            app.onRenderThread(() -> { app.game.platformServices.loginFacebook(); return null; });
            assertEquals("fb-42", Prefs.getAccountId());
            assertEquals("Ann Example", Wallet.getInstance().getUserName());
            AtomicReference<Boolean> shared = new AtomicReference<>();
            // share reports its outcome through the callback; shared::set keeps it for the
            // assertion.
            app.onRenderThread(() -> { app.game.platformServices.share("I scored 300", null, shared::set); return null; });
            assertEquals(Boolean.TRUE, shared.get());

            app.onRenderThread(() -> { app.game.platformServices.logout(); return null; });
            // After logout the same share must report false.
            app.onRenderThread(() -> { app.game.platformServices.share("I scored 300", null, shared::set); return null; });
            assertEquals(Boolean.FALSE, shared.get());
        } finally {
            // The current profile is static SDK state, cleared so it does not reach other tests.
            Profile.setCurrentProfile(null);
            app.close();
        }
    }

    @Test
    public void remindersAreScheduledOnStopCancelledOnStartAndATapOpensThePrize() throws Exception {
        AppHost app = started(null);
        try {
            Prefs.setNotifications(true);
            Prefs.setLong("locale", 3);
            long bonusTime = System.currentTimeMillis() + 3600000;
            Prefs.setLong("time_bonus", bonusTime);
            // Stopping the activity without destroying it is what schedules the reminders: three
            // alarms, the bonus one plus the day-2 and day-7 reminders.
            app.controller.pause().stop();
            AlarmManager alarms = (AlarmManager) app.launcher.getSystemService(Context.ALARM_SERVICE);
            // Copied into a new list, so the later checks use the alarms as they stood at stop.
            List<ScheduledAlarm> scheduled = new ArrayList<>(shadowOf(alarms).getScheduledAlarms());
            assertEquals(3, scheduled.size());

            // The day-2 reminder, when it fires, posts a localized notification on the created
            // channel.
            ScheduledAlarm day2 = scheduled.stream().filter(a -> shadowOf(a.operation).getSavedIntent()
                    .getBooleanExtra("need_show_day_2", false)).findFirst().get();
            // The receiver is called directly with the alarm's saved intent, the same intent the
            // alarm would deliver.
            new MessageNotification().onReceive(app.launcher, shadowOf(day2.operation).getSavedIntent());
            NotificationManager manager = (NotificationManager) app.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications are looked up by id: this id for the day-2 reminder, the next one for
            // day 7.
            Notification notification = shadowOf(manager).getNotification(1235);
            assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
            // The localized text must contain the day count.
            assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).contains("2"));
            // The day-7 reminder posted after it keeps its own tap extras.
            ScheduledAlarm day7 = scheduled.stream().filter(a -> shadowOf(a.operation).getSavedIntent()
                    .getBooleanExtra("need_show_day_7", false)).findFirst().get();
            new MessageNotification().onReceive(app.launcher, shadowOf(day7.operation).getSavedIntent());
            assertNotNull(shadowOf(manager).getNotification(1236));

            // restart goes through stop and start again, and starting must cancel every scheduled
            // alarm.
            app.controller.restart();
            assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

            // The content intent can hold a stack of intents; the last one is the activity the tap
            // opens, delivered to the running launcher through newIntent.
            Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
            app.controller.newIntent(tap[tap.length - 1]).resume();
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof HeaderScreen
                    && ((BaseScreen) app.game.getScreen()).getScreenType() == BaseScreen.ScreenType.HEADER_BONUS_SCREEN, 10000));
            // Opening the app from this reminder must set bonusScale to 2.
            assertEquals(2, app.game.bonusScale);
        } finally {
            app.close();
        }
    }

    @Test
    public void reminderTimes() {
        // Runs without starting the app: scheduleAll needs only the application context.
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // A bonus time already past fires 5 s from now; day reminders come at 19:30.
        MessageNotification.scheduleAll(context, 0, now - 60000);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(3, scheduled.size());
        for (ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBooleanExtra("need_show", false)) {
                // The one-second tolerance covers the time between reading now and scheduling.
                assertEquals(now + 5000, alarm.getTriggerAtMs(), 1000);
                continue;
            }
            // Any alarm other than the bonus one is taken as the day-2 reminder if it has that
            // extra, otherwise as day 7.
            int day = intent.getBooleanExtra("need_show_day_2", false) ? 2 : 7;
            Calendar expected = Calendar.getInstance();
            // The expected date is today plus the day count. Comparing DAY_OF_YEAR alone still
            // matches across a year end, since both dates roll over the same way.
            expected.add(Calendar.DAY_OF_MONTH, day);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
            assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
        }
    }

    @Test
    public void restoredRemoveAdsPurchaseMakesTheFullVersion() throws Exception {
        // Billing reports the remove-ads product as already paid, so restoring purchases at
        // startup finds it.
        PurchaseManagerGoogleBilling.setPaidForTest("iap_yahtzee_dice_removeads_1", true);
        AppHost app = AppHost.start();
        try {
            assertTrue(app.waitFor(() -> app.game.fullVersion, 60000));
            assertTrue(Prefs.getBoolean("create_new_acc"));
            // The ad module is off: a loaded interstitial stays unshown.
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen, 60000));
            Appodeal.setLoadedForTest(Appodeal.INTERSTITIAL, true);
            // The same pause and resume that shows an interstitial in the ads test. Here the
            // interstitial must still be loaded after half a second, since the full version turns
            // the ad module off.
            app.controller.pause().resume();
            // A condition that never holds turns waitFor into a 500 ms wait that keeps the main
            // looper running.
            app.waitFor(() -> false, 500);
            assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
        } finally {
            PurchaseManagerGoogleBilling.setPaidForTest("iap_yahtzee_dice_removeads_1", false);
            Appodeal.setLoadedForTest(Appodeal.INTERSTITIAL, false);
            app.close();
        }
    }

    @Test
    public void linkOpensAPromoCode() throws Exception {
        // The link reaches the launcher through the manifest's VIEW filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://promo.example/promo/" + GameServerStandIn.PROMO_CODE))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager proves the manifest sends this browsable VIEW link
        // to AndroidLauncher.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(AndroidLauncher.class.getName(), target.activityInfo.name);
        // The resolved component is set on the link, so the launcher starts with the link as its
        // intent.
        AppHost app = started(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        try {
            // The launcher sends the code from the link's path to the server, which then credits
            // the account found by the stored guid.
            assertTrue(app.waitFor(() -> app.server.actions().contains("promo_code"), 20000));
            GameServerStandIn.Account account = app.server.accountByGuid(Prefs.getRawString("guid"));
            assertTrue(app.waitFor(() -> account.chips > 1000, 20000));
        } finally {
            app.close();
        }
    }

    @Test
    public void installReferrerFieldsReachTheServer() throws Exception {
        // The store's referrer: URL-decoded pairs; a field without '=' is skipped; a repeated key
        // keeps its last value.
        // The store hands it over on install, to the receiver the manifest registers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_medium=organic%20search&broken&utm_source=ads"));
        // Idling the main looper delivers the broadcast to its receiver before the app starts.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost app = started(null);
        try {
            assertTrue(app.waitFor(() -> app.server.sourceInfo != null, 20000));
            // Two keys remain: 'broken' has no '=' and is skipped, and the second utm_source
            // replaced the first.
            assertEquals(2, app.server.sourceInfo.length());
            assertEquals("ads", app.server.sourceInfo.getString("utm_source"));
            assertEquals("organic search", app.server.sourceInfo.getString("utm_medium"));
            // After it reaches the server, the stored referrer is emptied rather than removed; a
            // missing key would return the null default and fail.
            assertEquals("", app.launcher.getSharedPreferences("refferer", Context.MODE_PRIVATE).getString("source_info", null));
        } finally {
            // sourceInfo belongs to the server object and is reset, so a later test waits for its
            // own.
            app.server.sourceInfo = null;
            app.close();
        }
    }

    @Test
    public void settingsMailHelpAndMessagesOpenTheirPages() throws Exception {
        AppHost app = started(null);
        try {
            app.tap(field(app.game.getScreen(), "settingsButton"));
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof SettingsScreen, 10000));
            app.tap(field(app.game.getScreen(), "contactButton"));
            // The contact button starts a chooser; the mail intent itself is the chooser's
            // EXTRA_INTENT.
            Intent chooser = shadowOf(app.launcher).getNextStartedActivity();
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

            app.tap(field(app.game.getScreen(), "helpButton"));
            // The help page is started from the application context, so it is read from the
            // application's shadow, not the launcher's.
            assertTrue(app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
            Uri tutorial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
            // The tutorial link carries the device id, encoded by ServerConnection.encodeText, as
            // its data parameter.
            assertEquals("https://api.example/api_gdpr/v1/tutorial_y.php?data=" + ServerConnection.encodeText(Prefs.getRawString("devID")),
                    tutorial.toString());

            app.onRenderThread(() -> { app.game.platformServices.showToast("Sharing complete"); return null; });
            // The toast shows only after the main looper runs, which waitFor does while it polls.
            assertTrue(app.waitFor(() -> "Sharing complete".equals(ShadowToast.getTextOfLatestToast()), 5000));

            PackageInfo other = new PackageInfo();
            other.packageName = "com.example.other";
            // isPackageInstalled is checked against the shadow package manager: the installed
            // package is found and an unknown one is not.
            shadowOf(app.launcher.getPackageManager()).installPackage(other);
            assertTrue(app.launcher.isPackageInstalled("com.example.other"));
            assertFalse(app.launcher.isPackageInstalled("com.example.missing"));
        } finally {
            app.close();
        }
    }

    /** Starts the app and waits until the main menu is up and consent has started ads and config. */
    private static AppHost started(Intent intent) throws Exception {
        // Picks between the two AppHost.start overloads, so a null intent starts the app plainly.
        AppHost app = intent == null ? AppHost.start() : AppHost.start(intent);
        assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen
                && app.server.actions().contains("game_conf"), 60000));
        // The account's reply (with its name) has come, so it can't overwrite what a test sets.
        assertTrue(app.waitFor(() -> !Prefs.getRawString("internalID").isEmpty(), 20000));
        return app;
    }

    /**
     * Depth-first search that returns the first node of the given type, the root included. It
     * descends into libGDX Groups and Android ViewGroups, so the same helper finds actors on a
     * stage and views in the activity layout. It returns null when nothing matches.
     */
    private static <T> T find(Object root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each message logged under the FirebaseAnalytics tag is one event, kept in log order; tests
     * match them by the event name followed by a space.
     */
    private static List<String> firebaseEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }
}
