/*
 * Schedules and shows local bonus notifications through AlarmManager. scheduleAll stores the
 * language index and sets three one-shot alarms that broadcast back to this receiver: a bonus at a
 * time the caller gives, and reminders two and seven days ahead at 19:30. Each alarm's
 * PendingIntent uses request code 1234, 1235 or 1236. showNotification later uses the same number
 * as the notification id and to pick the message and bonus scale. cancelAllAlarms rebuilds
 * matching intents to cancel the alarms. onReceive checks which extra flag is set and calls
 * showNotification, which builds the channel, the tap intent into the launcher activity and a
 * localized message.
 */
package net.lannetec.yatzy.dice.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.assets.YatzyGame;
import app.localization.LocalizedStrings;

import java.util.Calendar;

import net.lannetec.yatzy.dice.AndroidLauncher;
import net.lannetec.yatzy.dice.android.R;

public class MessageNotification extends BroadcastReceiver {

    /**
     * Gates the debug output of log; it is off unless set.
     */
    public static boolean loggingEnabled = false;

    /**
     * Index into the LocalizedStrings arrays. It is static and set only by scheduleAll, so it
     * stays 0 until scheduleAll runs in the current process.
     */
    private static int language = 0;

    public static void requestNotificationPermission(Activity context, int reqCode) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request. The answer goes to the activity's onRequestPermissionsResult under reqCode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, reqCode);
        }
    }

    public static void cancelAllAlarms(Context ctx) {
        try {
            // Removes notifications already posted. A failure here is ignored so that cancelling
            // the alarms below still runs.
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {

        }
        try {
            // Cancelling needs an intent that matches the scheduled one in action, component,
            // request code and flags. Extras are not compared.
            Intent bonusIntent = new Intent(ctx, MessageNotification.class);
            // scheduleBonus sets this same action, so the intent must carry it here to match.
            bonusIntent.setAction("net.lannetec.yatzy.dice.android.notification.bonus");

            // From API 31 a PendingIntent must declare mutability, hence FLAG_IMMUTABLE there and
            // FLAG_UPDATE_CURRENT alone below that.
            PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(ctx, 1234, bonusIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(ctx, 1234, bonusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);

            // Reminder intents carry no action, just as scheduleDayReminder builds them, so only
            // request codes 1235 and 1236 tell them apart.
            Intent reminderIntent = new Intent(ctx, MessageNotification.class);
            pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(ctx, 1235, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(ctx, 1235, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntent);

            reminderIntent = new Intent(ctx, MessageNotification.class);
            pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(ctx, 1236, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(ctx, 1236, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntent);
        } catch (Exception e) {

        }
    }

    /**
     * locale is cast to int and used as the array index for all later messages. Calling this again
     * replaces the earlier alarms: FLAG_UPDATE_CURRENT reuses each PendingIntent, and set()
     * replaces an alarm that has the same PendingIntent.
     */
    public static void scheduleAll(Context ctx, long locale, long timeMillis) {
        language = (int)locale;
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        scheduleBonus(ctx, am, timeMillis);
        scheduleDayReminder(ctx, am, 2);
        scheduleDayReminder(ctx, am, 7);
    }

    private static void scheduleBonus(Context ctx, AlarmManager am, long timeMillis) {
        Intent intent = new Intent(ctx, MessageNotification.class);
        intent.putExtra("need_show", true);
        intent.setAction("net.lannetec.yatzy.dice.android.notification.bonus");
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(ctx, 1234, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(ctx, 1234, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A time already in the past is moved to 5 seconds from now, e.g. timeMillis 3 s ago gives
        // a delay of 5000.
        long delay = timeMillis - System.currentTimeMillis();
        if(delay < 0) {
            delay = 5000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, (int) delay);
        // RTC_WAKEUP wakes the device at that wall-clock time, but set() lets the system deliver
        // the alarm somewhat late.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        log("scheduled on "+calendar.toString());
    }

    /**
     * Day 2 uses request code 1235 and any other day uses 1236. scheduleAll passes only 2 and 7,
     * which match the need_show_day_2 and need_show_day_7 extras that onReceive checks.
     */
    private static void scheduleDayReminder(Context ctx, AlarmManager am, int day) {
        Calendar calendar = Calendar.getInstance();
        // Adds whole days and then sets 19:30 local time, keeping the current seconds, e.g. Monday
        // 08:10:45 with day 2 gives Wednesday 19:30:45.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 30);

        Intent intent = new Intent(ctx, MessageNotification.class);
        intent.putExtra("need_show_day_"+day, true);

        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = day == 2 ? PendingIntent.getBroadcast(ctx, 1235, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(ctx, 1236, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = day == 2 ? PendingIntent.getBroadcast(ctx, 1235, intent, PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getBroadcast(ctx, 1236, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        log("scheduled on "+calendar.toString());
    }

    /**
     * Only ids 1234, 1235 and 1236 post anything. Any other id still builds a channel and an
     * intent, but both switches skip it.
     */
    private void showNotification(Context ctx, int id) {
        log("send notification. id = " + id);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager == null) {
            return;
        }
        // Channels exist from API 26. Creating one again with the same id is allowed and does not
        // reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("net.lannetec.yatzy.dice.push.MessageNotification", "Bonuses", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);

            Calendar calendar = Calendar.getInstance();
            // Vibration is on only from 09:00 to 21:59, e.g. at 22:15 or 08:59 it stays off. An
            // existing channel keeps its first vibration setting, so the hour of the first
            // notification decides it.
            if(!(calendar.get(Calendar.HOUR_OF_DAY) >= 22 || calendar.get(Calendar.HOUR_OF_DAY) < 9)) {
                mChannel.enableVibration(true);
            }
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent resultIntent = new Intent(ctx, AndroidLauncher.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running launcher activity instead of stacking a new
        // one, and the intent is delivered to its onNewIntent.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        String channel = "net.lannetec.yatzy.dice.push.MessageNotification";
        String message = "";
        // The id picks the text and the bonus_scale extra. 1234 gives the plain bonus text and
        // scale 1, 1235 the prize text with count 2 and scale 2, and 1236 count 5 and scale 5.
        switch (id) {
            case 1234:
                message = LocalizedStrings.bonusReadyMessage[language];
                resultIntent.putExtra("bonus", true);
                resultIntent.putExtra("bonus_scale", 1);
                break;
            case 1235:
                message =  prizeMessage().replace("%count%","2");
                resultIntent.putExtra("bonus", true);
                resultIntent.putExtra("bonus_scale", 2);
                break;
            case 1236:
                message = prizeMessage().replace("%count%","5");
                resultIntent.putExtra("bonus", true);
                resultIntent.putExtra("bonus_scale", 5);
                break;
        }

        PendingIntent appIntent;

        // FLAG_IMMUTABLE exists from API 23. Using id as the request code keeps each
        // notification's tap intent separate, so FLAG_UPDATE_CURRENT does not overwrite another
        // notification's bonus_scale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            appIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx, channel)
                .setContentIntent(appIntent)
                .setTicker(LocalizedStrings.bonusLabel[language])
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Yatzy Golden Dice Online")
                .setShowWhen(true)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.largeIcon))
                .setContentText(message);

        mBuilder.setSmallIcon(R.drawable.smallIcon);

        Calendar calendar = Calendar.getInstance();
        // Sound uses the same 09:00 to 21:59 window. From API 26 the channel's sound applies and
        // this one is ignored.
        if(!(calendar.get(Calendar.HOUR_OF_DAY) >= 22 || calendar.get(Calendar.HOUR_OF_DAY) < 9)) {
            Uri sound;
            try {
                // Builds a resource URI to the bundled raw sound by its resource id.
                sound = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.notificationSound);
            } catch (Exception e) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            mBuilder.setSound(sound);
        }

        // Posting under the same id replaces an earlier notification of that kind rather than
        // adding a second one.
        switch (id) {
            case 1234:
                notificationManager.notify(1234, mBuilder.build());
                break;
            case 1235:
                notificationManager.notify(1235, mBuilder.build());
                break;
            case 1236:
                notificationManager.notify(1236, mBuilder.build());
                break;
        }
    }

    /** The prize message in the language, or in the first one where it has no entry. */
    private static String prizeMessage() {
        String[] row = LocalizedStrings.bonusReadyPrizeMessage;
        return language >= 0 && language < row.length ? row[language] : row[0];
    }

    private static void log(String message) {
        if (loggingEnabled) {
            Log.d(YatzyGame.appName, message);
        }
    }

    /**
     * getBoolean returns false for a missing key. Each flag is checked on its own, so an intent
     * with several flags set would post several notifications, and one without extras posts none.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        log("on receive");
        if(intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("need_show")) {
                showNotification(context, 1234);
            }
            if(intent.getExtras().getBoolean("need_show_day_2")) {
                showNotification(context, 1235);
            }
            if(intent.getExtras().getBoolean("need_show_day_7")) {
                showNotification(context, 1236);
            }
        }
    }
}
