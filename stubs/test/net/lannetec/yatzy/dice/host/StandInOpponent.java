package net.lannetec.yatzy.dice.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the game server stand-in (see GameServerStandIn), not of the game: the opponent that the
 * server plays in a multiplayer game. It plays legal turns by the game's rules (five dice 1-6, up to
 * three rolls, one open category a turn, scored as the score sheet scores it) and writes each turn
 * as the reply of multiplayer_opponent: rolls[]{roll, throw[], from_hold[], to_hold[], combo}, where
 * throw holds the values of the dice thrown and the hold lists the values moved out of and into the
 * cup after that roll.
 */
final class StandInOpponent {
    /** The score sheet's category keys, by row; rows 6, 7 and 15 are totals, not categories. */
    static final String[] KEYS = {"aces", "twos", "threes", "fours", "fives", "sixes",
            "upper_total", "bonus", "3_of_a_kind", "4_of_a_kind",
            "full_house", "s_straight", "l_straight", "yahtzee", "chance", "lower_total"};
    /** The 13 categories, in the order tried when scores tie: cheap ones are given up first. */
    private static final int[] CATEGORIES = {0, 1, 2, 3, 4, 5, 13, 12, 11, 10, 9, 8, 14};

    private final Random random;
    /** Score per row, -1 while the category is open. */
    final int[] sheet = new int[KEYS.length];
    private final List<JSONArray> turns = new ArrayList<>();

    StandInOpponent(Random random) {
        this.random = random;
        java.util.Arrays.fill(sheet, -1);
    }

    /** The rolls of turn round (0-based), played when first asked for; null after the 13th turn. */
    JSONArray turn(int round) throws JSONException {
        while (turns.size() <= round && turns.size() < CATEGORIES.length) {
            turns.add(playTurn());
        }
        return round >= 0 && round < turns.size() ? turns.get(round) : null;
    }

    private JSONArray playTurn() throws JSONException {
        JSONArray rolls = new JSONArray();
        List<Integer> held = new ArrayList<>();
        for (int roll = 0; roll < 3; roll++) {
            List<Integer> thrown = new ArrayList<>();
            for (int i = held.size(); i < 5; i++) {
                thrown.add(1 + random.nextInt(6));
            }
            List<Integer> dice = new ArrayList<>(held);
            dice.addAll(thrown);
            int best = bestCategory(dice);
            List<Integer> keep = keep(dice);
            // Stops on the third roll, on a fixed-score combination, or when every die would stay.
            boolean last = roll == 2 || (best >= 10 && best <= 13 && score(best, dice) > 0) || keep.size() == 5;
            if (last) {
                keep = held;
            }
            rolls.put(new JSONObject()
                    .put("roll", roll)
                    .put("throw", new JSONArray(thrown))
                    .put("from_hold", new JSONArray(minus(held, keep)))
                    .put("to_hold", new JSONArray(minus(keep, held)))
                    .put("combo", last ? KEYS[best] : ""));
            if (last) {
                sheet[best] = score(best, dice);
                break;
            }
            held = keep;
        }
        return rolls;
    }

    /** Keeps the dice of the most frequent face (the higher face on a tie), none if all differ. */
    private static List<Integer> keep(List<Integer> dice) {
        int[] counts = counts(dice);
        int face = 6;
        for (int f = 5; f >= 1; f--) {
            if (counts[f] > counts[face]) face = f;
        }
        List<Integer> keep = new ArrayList<>();
        for (int i = 0; counts[face] > 1 && i < counts[face]; i++) {
            keep.add(face);
        }
        return keep;
    }

    private int bestCategory(List<Integer> dice) {
        int best = -1;
        for (int category : CATEGORIES) {
            if (sheet[category] < 0 && (best < 0 || score(category, dice) > score(best, dice))) {
                best = category;
            }
        }
        return best;
    }

    /** The score sheet's rules, with its joker: a further Yatzy after a scored one fills 25/30/40. */
    int score(int category, List<Integer> dice) {
        int[] counts = counts(dice);
        int sum = 0, most = 0;
        boolean pair = false;
        for (int face = 1; face <= 6; face++) {
            sum += counts[face] * face;
            most = Math.max(most, counts[face]);
            pair |= counts[face] == 2;
        }
        boolean joker = most == 5 && sheet[13] > 0;
        switch (category) {
            case 8: return most >= 3 ? sum : 0;
            case 9: return most >= 4 ? sum : 0;
            case 10: return (most == 3 && pair) || joker ? 25 : 0;
            case 11: return run(counts) >= 4 || joker ? 30 : 0;
            case 12: return run(counts) == 5 || joker ? 40 : 0;
            case 13: return most == 5 ? 50 : 0;
            case 14: return sum;
            default: return counts[category + 1] * (category + 1);
        }
    }

    private static int run(int[] counts) {
        int longest = 0, length = 0;
        for (int face = 1; face <= 6; face++) {
            length = counts[face] > 0 ? length + 1 : 0;
            longest = Math.max(longest, length);
        }
        return longest;
    }

    private static int[] counts(List<Integer> dice) {
        int[] counts = new int[7];
        for (int die : dice) {
            counts[die]++;
        }
        return counts;
    }

    /** a without b, as multisets. */
    private static List<Integer> minus(List<Integer> a, List<Integer> b) {
        List<Integer> rest = new ArrayList<>(a);
        for (Integer value : b) {
            rest.remove(value);
        }
        return rest;
    }
}
