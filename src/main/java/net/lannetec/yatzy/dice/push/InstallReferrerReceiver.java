package net.lannetec.yatzy.dice.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the referrer that the store hands over on install, for AndroidLauncher.checkReferrer.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences("refferer", Context.MODE_PRIVATE).edit().putString("source_info", referrer).apply();
        }
    }
}
