package app.localization;

import app.core.Prefs;

/**
 * Looks up the texts of {@link LocalizedStrings} in the player's language. The tables hold one
 * entry per language in the order listed there; a row with fewer entries (the English-only texts)
 * falls back to entry 0.
 */
public final class Strings {
    private static int language;

    private Strings() {
    }

    /** Takes the language index from the "locale" preference. */
    public static void init() {
        language = (int) Prefs.getLong("locale");
    }

    public static String get(String[] row) {
        return language >= 0 && language < row.length ? row[language] : row[0];
    }

    /** Entry {@code item} of the player's language in a table indexed [language][item]. */
    public static String getAt(String[][] table, int item) {
        String[] row = language >= 0 && language < table.length ? table[language] : table[0];
        return row[item];
    }
}
