/*
 * Declares fixed tables of goal scores, prize factors, bet amounts, roll, coin, reward and bonus
 * amounts, and score category names. Interface fields are implicitly public static final, but only
 * the array references are final, so the elements can still be changed.
 */
package app.assets;

public interface GameData {

    /**
     * goalScores, prizeFactors, betTiers and prizeRolls each have four entries.
     */
    int[] goalScores = {220, 260, 350, 420};
    float[] prizeFactors = {2F, 3F, 10F, 15F};
    /**
     * Each row is its own ascending list of bet amounts, and rows differ in length: 13, 16, 15 and
     * 15 entries.
     */
    int[][] betTiers = {
            {25, 50, 75, 100, 150, 250, 500, 750, 1_000, 1_500, 2_000, 2_500, 3_000},
            {40, 50, 75, 100, 250, 500, 750, 1_000, 1_500, 2_000, 2_500, 3_000, 3_500, 4_000, 4_500, 5_000},
            {50, 100, 250, 500, 1_000, 1_500, 2_000, 3_000, 4_000, 5_000, 6_000, 7_000, 8_000, 9_000, 10_000},
            {50, 100, 250, 500, 1_000, 1_500, 2_000, 3_000, 4_000, 5_000, 6_000, 7_000, 8_000, 9_000, 10_000},
    };

    int[] prizeRolls = new int[]{1, 2, 5, 10};
    int[] coinValues = {50, 100, 250, 500, 1_000, 5_000};
    int[] rewardAmounts = {100, 100, 100, 100, 200, 200, 200, 500, 500, 500, 1_000};
    int[] bonusAmounts = {100, 200, 500, 1_000};

    int[] addRollAmounts = {1, 2, 3, 4, 5};
    /**
     * Sixteen labels, with "Sub Total" at both index 6 and index 15, so a label is not a unique
     * key.
     */
    String[] categoryNames = {
            "Aces",
            "Twos",
            "Threes",
            "Fours",
            "Fives",
            "Sixes",
            "Sub Total",
            "Bonus",
            "3 of a kind",
            "4 of a kind",
            "Full House",
            "Sm. Straight",
            "L. Straight",
            "Yatzy",
            "Chance",
            "Sub Total",
    };
}
