package app.dice;

import app.core.GameUtils;
import app.core.Prefs;

/**
 * Lazily created singleton. Balances are not held in fields; every getter reads Prefs, so values
 * persist across instances.
 */
public class Wallet {
    private static Wallet instance;

    public static Wallet getInstance() {
        if (instance == null) {
            instance = new Wallet();
        }
        return instance;
    }

    protected String userName;

    /**
     * Apply changes of extra rolls
     */
    public void grantAddRolls(int changes, String action) {
        // setAddRolls clamps at 0, so 2 + (-5) stores 0 while history still records -5.
        setAddRolls(getAddRolls() + changes);
        // Each history entry is a JSON object followed by a comma, so the stored string is a
        // comma-joined list ending in a comma.
        Prefs.appendString("history", "{\"type\":\"" + action + "\","
                + "\"chips\":0,"
                + "\"addrolls\":" + changes + "" + "},");
    }

    /**
     * Apply changes of chips
     */
    public void grantChips(int changes, String action) {
        setChips(getChips() + changes);
        Prefs.appendString("history", "{\"type\":\"" + action + "\","
                + "\"chips\":" + changes + ","
                + "\"addrolls\":0" + "},");
    }

    /**
     * @return stored additional rolls
     */
    public int getAddRolls() {
        return (int) Prefs.getLong("add_rolls");
    }

    /**
     * @return in-game virtual currency
     */
    public int getChips() {
        // A negative stored chip count is reset to 1000 before it is read.
        if (Prefs.getLong("chips") < 0)
            Prefs.setLong("chips", 1000);
        return (int) Prefs.getLong("chips");
    }

    /**
     * @return remaining time of the time bonus
     */
    public long getTimeBonusRemaining() {
        // Stores an absolute end time, so remaining time is that end minus now, never below 0.
        long timeBonusEnd = Prefs.getLong("time_bonus"); // bonus value is in milliseconds
        return (Math.max((timeBonusEnd - System.currentTimeMillis()), 0));
    }

    public String getTimeBonusText() {
        return GameUtils.formatDuration(getTimeBonusRemaining());
    }

    /**
     * @return local user's username
     */
    public String getUserName() {
        // Read from preferences only while the cached name is null or empty.
        if (userName == null || userName.isEmpty())
            userName = Prefs.getRawString("user_name");
        return userName;
    }

    /**
     * Set new additional rolls value
     */
    public void setAddRolls(int value) {
        Prefs.setLong("add_rolls", Math.max(value, 0));
    }

    /**
     * Set chips to new value
     */
    public void setChips(int value) {
        Prefs.setLong("chips", Math.max(value, 0));
    }

    /**
     * Grant new time boost, ending the given time from now
     */
    public void grantTimeBonus(long boost) {
        Prefs.setLong("time_bonus", System.currentTimeMillis() + boost);
    }

    /**
     * Set new username, also saves it to preferences
     */
    public void setUserName(String value) {
        userName = value;
        Prefs.setString("user_name", value);
    }
}
