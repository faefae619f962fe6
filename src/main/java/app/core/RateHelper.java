/*
 * Decides whether to show the rate-the-app popup and wires its buttons to preferences. Once the
 * user accepts, the stored rate flag makes every later request return false. A user who has not
 * yet declined is asked at once; after a decline, a popup appears only on every tenth request
 * within the same process.
 */
package app.core;

import com.badlogic.gdx.Gdx;

import app.assets.YatzyGame;
import app.screens.BaseScreen;
import app.screens.PopupScreen;
import services.Analytics;

public abstract class RateHelper {
	/**
	 * Kept only in memory, so the count of ten restarts from zero with each process.
	 */
	private static int launchCount;
	private static boolean askRate;
	
	public static boolean requestRate(final BaseScreen screen) {
		if (Prefs.isRateShown())
			return false;
		
		launchCount++;

		// ASK_RATE is written as true only by the negative button, so before any decline the
		// dialog is shown on the first call.
		askRate = Prefs.getBoolean(Prefs.ASK_RATE);
		if (askRate) {
			//ask again after 10 requests
			if (launchCount >= 10) {
				launchCount = 0;
				showRateDialog(screen);
				return true;
			}
		} else {
			askRate = true;
			showRateDialog(screen);
			return true;
		}
		return false;
	}
	
	private static void showRateDialog(final BaseScreen screen) {
		Runnable positiveCallback = new Runnable() {
			@Override
			public void run() {
				Prefs.setRateShown(true);
				Gdx.net.openURI(YatzyGame.storeUrl);
			}
		};
		Runnable negativeCallback = new Runnable() {
			@Override
			public void run() {
				Prefs.setBoolean(Prefs.ASK_RATE, true);
			}
		};

		Analytics analytics = screen.game.platformServices;
		if (analytics != null) {
			// When the platform services report that they handle rating, no popup is shown, yet
			// requestRate still returns true and resets the counter.
			if (!analytics.handlesRating()) {
				PopupScreen.showPopup(screen, true, null, null, null, PopupScreen.PopupKind.RATE, positiveCallback, negativeCallback);
			}
		} else {
			PopupScreen.showPopup(screen, true, null, null, null, PopupScreen.PopupKind.RATE, positiveCallback, negativeCallback);
		}
	}
	
}
