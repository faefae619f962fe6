/*
 * Wraps one libGDX Preferences file, named from the game id, in static getters and setters for
 * settings, account data and starting resources. Each setter flushes immediately after writing.
 * The secure variants pass values through ServerConnection's encode and decode, while the raw ones
 * read stored strings unchanged. The constructor must run before any static method, because it
 * assigns the shared prefs and platform fields; on a store where "init" is missing, it writes
 * every default.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.assets.AppInfo;
import app.assets.YatzyGame;
import app.assets.YatzyGame.Platform;
import app.dice.LoginType;
import app.net.ServerConnection;

public class Prefs {
	public final static String FIRST_LAUNCH = "is_first_launch";
	private static Preferences prefs;
	private static Platform platform;
	
	/**
	 * getLong returns -1 for a missing key, so -1 for "init" marks a first run; resetDefaults then
	 * writes "init" as 0, which stops it from running again on later launches.
	 */
	public Prefs(YatzyGame game) {
		platform = YatzyGame.platform;
		prefs = Gdx.app.getPreferences(YatzyGame.gameId + "_params");
		if (getLong("init") == -1) {
			resetDefaults();
		}
	}
	
	/**
	 * Decodes the current value, appends suffix, and stores the result encoded again.
	 */
	public static void appendString(String key, String suffix) {
		setSecureString(key, getSecureString(key) + suffix);
	}
	
	public static boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public static String getRawString(String key) {
		return prefs.getString(key, "");
	}
	
	/**
	 * Reads the encoded values under the two telephone-named keys, trying COM_TELEPHONE first and
	 * then FB_TELEPHONE; if both are empty it returns the second, empty value.
	 */
	public static String getEmail() {
		String email = getSecureString(Prefs.COM_TELEPHONE);
		if (!email.isEmpty())
			return email;
		
		email = getSecureString(Prefs.FB_TELEPHONE);
		if (!email.isEmpty())
			return email;
		
		return email;
	}
	
	public static String getSecureString(String key) {
		return ServerConnection.decodeText(prefs.getString(key, ""));
	}
	
	public static String getFbIcon() {
		return getSecureString(Prefs.FB_USER_ICON);
	}
	
	/**
	 * Missing keys read as -1, which callers such as the constructor treat as "never set".
	 */
	public static long getLong(String key) {
		return prefs.getLong(key, -1);
	}
	
	/**
	 * Both ids are stored raw, not encoded; the fb_id value is used only when the account id is
	 * empty.
	 */
	public static String getAccountId() {
		String value = getRawString(USER_ACCOUNT_ID);
		if (value.isEmpty()) {
			value = getRawString(FB_ID);
		}
		return value;
	}
	
	public static LoginType getAccountType() {
		return LoginType.fromValue((int) getLong(ACCOUNT_TYPE));
	}
	
	
	public static boolean isMusicOn() {
		return getBoolean(MUSIC);
	}
	
	public static boolean isNotificationsOn() {
		return getBoolean(NOTIFICATIONS);
	}
	
	/**
	 * On iPhone the flag key includes the app version, so each new version starts with the flag
	 * unset; other platforms share the single key "is_rate_v_". setRateShown builds the same keys,
	 * and the two must stay in step.
	 */
	public static boolean isRateShown() {
		if (platform == Platform.IPHONE) {
			return getBoolean(IS_RATE + "_v_" + AppInfo.version);
		}
		return getBoolean(IS_RATE + "_v_");
	}
	
	public static boolean isSoundOn() {
		return getBoolean(SOUND);
	}
	
	public static void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}
	
	public static void setString(String key, String value) {
		prefs.putString(key, value);
		prefs.flush();
	}

	/**
	 * Writes every default one key at a time, each with its own flush; starting values are 10
	 * add-rolls and 1000 chips.
	 */
	public static void resetDefaults() {
		
		Prefs.setBoolean("sign", false);
		Prefs.setSound(true);
		Prefs.setNotifications(true);
		Prefs.setRateShown(false);
		Prefs.setBoolean(Prefs.FIRST_LAUNCH, true);

		Prefs.setLong("init", 0);
		Prefs.setLong(DICES, 0);
		Prefs.setLong(CUP, 0);
		Prefs.setLong(NEED_HELP_F, 1);
		// The time bonus falls due 4 hours and 1 second from now, which is 14,401,000 ms.
		Prefs.setLong(TIME_BONUS, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(4) + TimeUnit.SECONDS.toMillis(1));
		Prefs.setLong("sdk_init", 0);
		Prefs.setLong("locale", 0);
		Prefs.setLong(ADDROLLS, DEFAULT_ADDROLLS);
		Prefs.setLong("chips", DEFAULT_CHIPS);
		Prefs.setString("user_name", "New Player");
		Prefs.setLong(CUP_WHITE, 0);
		Prefs.setLong(DICES_WHITE, 0);
		Prefs.setLong("first_launch", System.currentTimeMillis());
		Prefs.setLong(TIME_BONUS, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(4) + TimeUnit.SECONDS.toMillis(1));
	}
	
	
	public static void setEmail(String email) {
		setSecureString(Prefs.COM_TELEPHONE, email);
	}
	
	public static void setSecureString(String key, String value) {
		prefs.putString(key, ServerConnection.encodeText(value));
		prefs.flush();
	}
	
	public static void setFbIcon(String iconUrl) {
		setSecureString(Prefs.FB_USER_ICON, iconUrl);
	}
	
	public static void setMusic(boolean isOn) {
		setBoolean(MUSIC, isOn);
	}
	
	public static void setNotifications(boolean isOn) {
		setBoolean(NOTIFICATIONS, isOn);
	}
	
	public static void setRateShown(boolean isShown) {
		if (platform == Platform.IPHONE) {
			setBoolean(IS_RATE + "_v_" + AppInfo.version, isShown);
		} else {
			setBoolean(IS_RATE + "_v_", isShown);
		}
	}
	
	public static void setLong(String key, long value) {
		prefs.putLong(key, value);
		prefs.flush();
	}
	
	public static void setSound(boolean isOn) {
		setBoolean(SOUND, isOn);
	}
	
	public static void setAccountId(String accountId) {
		setString(USER_ACCOUNT_ID, accountId);
	}
	
	/**
	 * Stores the enum's numeric value, which getAccountType converts back through
	 * LoginType.fromValue.
	 */
	public static void setAccountType(LoginType type) {
		setLong(ACCOUNT_TYPE, type.getValue());
	}

	/**
	 * These are compile-time constants, so declaring them below the methods that use them has no
	 * effect on their values.
	 */
	private static final String MUSIC = "music";
	private static final String SOUND = "sound";
	private static final String NOTIFICATIONS = "notifications";
	public static final String IS_RATE = "is_rate";
	public final static String ASK_RATE = "ask_rate";
	private static final String FB_ID = "fb_id";
	public static final String USER_ACCOUNT_ID = "user_account_id";
	public static final String ACCOUNT_TYPE = "account_type";
	
	public static final String TIME_BONUS = "time_bonus";
	public static final String NEED_HELP_F = "need_help";
	public static final String DICES = "dices";
	public static final String CUP = "cup";
	private static final String CUP_WHITE = "cup_white";
	private static final String DICES_WHITE = "dices_white";
	public static final String ADDROLLS = "add_rolls";
	private static final int DEFAULT_ADDROLLS = 10;
	private static final int DEFAULT_CHIPS = 1000;
	
	private static final String COM_TELEPHONE = "com_tele";
	private static final String FB_TELEPHONE = "fb_tele";
	private static final String FB_USER_ICON = "fb_icon";
	
}
