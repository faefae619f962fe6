/*
 * Drives the real ScoreSheet, Player, SingleGameMode and Wallet inside a Robolectric-hosted app to
 * check the scoring and payout rules. Each app test starts an AppHost, waits for the main menu,
 * runs its checks on the render thread and closes the host in finally. Throws are faked by
 * building Dice from digit strings and handing them to the player and then the sheet. Values are
 * read from the sheet's private cells array, and a throw is committed by selecting a cell and then
 * asking for the highlight position. The add-roll test needs no app and works on a bare Player.
 */
package net.lannetec.yatzy.dice.play;

import static net.lannetec.yatzy.dice.AppHost.field;
import static org.junit.Assert.assertEquals;

import app.dice.Dice;
import app.dice.Player;
import app.dice.SingleGameMode;
import app.dice.Wallet;
import app.screens.MainMenuScreen;
import app.screens.SingleResultScreen;
import app.table.ScoreSheet;
import app.table.ScoreSheet.BonusState;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import net.lannetec.yatzy.dice.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The score sheet's rules and the add-roll limits that a turn rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoringRulesTest {
    /**
     * Indexes into the sheet's cells array and into ScoreSheet.categoryKeys; indexes 1 and 6 get
     * no name here.
     */
    private static final int ACES = 0, THREES = 2, FOURS = 3, FIVES = 4, SIXES = 5, BONUS = 7, THREE_KIND = 8,
            FOUR_KIND = 9, FULL_HOUSE = 10, SMALL = 11, LARGE = 12, YATZY = 13, CHANCE = 14;

    @Test
    public void scoreSheetScoresThrowsAsTheRulesSay() throws Exception {
        AppHost app = AppHost.start();
        try {
            app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen, 60000);
            app.onRenderThread(() -> {
                SingleGameMode mode = new SingleGameMode(app.game, "", 0, 0, 0, 0);
                Player player = mode.owner;
                ScoreSheet sheet = new ScoreSheet(app.game, new Button(), mode);
                sheet.onTurnStart(player, player, mode);
                player.onTurnStart(player, player, mode);
                // Each cell's getValue shows the preview for the last throw, or the score once the
                // cell is committed.
                ScoreSheet.CategoryCell[] cells = field(sheet, "cells");

                // For 3,3,3,5,5, threes are 3×3=9 and fives 2×5=10. Three of a kind and chance
                // take the whole sum 19, and full house scores a fixed 25.
                throwDice(app, sheet, player, "33355");
                assertPreviews(cells, THREES, 9, FIVES, 10, THREE_KIND, 19, FOUR_KIND, 0, FULL_HOUSE, 25, SMALL, 0, CHANCE, 19);
                // 4,1,2,3,4 holds the run 1-2-3-4, so small straight scores 30 and large 0. The
                // pair of fours is no full house, and chance sums to 14.
                throwDice(app, sheet, player, "41234");
                assertPreviews(cells, SMALL, 30, LARGE, 0, FULL_HOUSE, 0, CHANCE, 14);
                throwDice(app, sheet, player, "65432");
                assertPreviews(cells, SMALL, 30, LARGE, 40, THREE_KIND, 0);
                throwDice(app, sheet, player, "44464");
                assertPreviews(cells, THREE_KIND, 22, FOUR_KIND, 22, FULL_HOUSE, 0, YATZY, 0);
                // Five sixes give Yatzy 50, sixes 30 and both kinds the sum 30, but full house
                // stays 0 for five alike.
                throwDice(app, sheet, player, "66666");
                assertPreviews(cells, THREE_KIND, 30, FOUR_KIND, 30, FULL_HOUSE, 0, YATZY, 50, SIXES, 30);
                // Five alike while the Yatzy cell is still open give the YAHTZEE state.
                assertEquals(BonusState.YAHTZEE, sheet.getScoreType(player));

                // The upper bonus of 35 comes once the upper sum reaches 63.
                score(app, sheet, player, "66661", SIXES);
                score(app, sheet, player, "55552", FIVES);
                // After sixes 24, fives 20 and fours 16, the upper sum is 60, still under 63, so
                // no bonus yet.
                score(app, sheet, player, "44441", FOURS);
                assertEquals(0, player.extraPoints);
                // Threes 9 lift the sum to 69, and the 35 bonus lands in extraPoints and the bonus
                // cell.
                score(app, sheet, player, "33311", THREES);
                assertEquals(35, player.extraPoints);
                assertEquals(35, cells[BONUS].getValue());
                assertEquals(69 + 35, player.getTotalPoints());

                // After a scored Yatzy a further one is a joker worth 100 more.
                score(app, sheet, player, "22222", YATZY);
                // Five ones after Yatzy was scored with 22222 give the JOKER state.
                throwDice(app, sheet, player, "11111");
                assertEquals(BonusState.JOKER, sheet.getScoreType(player));
                assertPreviews(cells, FULL_HOUSE, 25, SMALL, 30, LARGE, 40, ACES, 5);
                // The select-then-highlight pair commits the throw, just as score does.
                sheet.selectCell(CHANCE);
                sheet.getHighlightPosition(player);
                // The Yatzy cell goes from 50 to 150 with the joker's 100, while chance takes the
                // sum 5.
                assertEquals(150, cells[YATZY].getValue());
                // The total is 69 upper, 35 bonus, 150 Yatzy and 5 chance; previews that were
                // never committed count for nothing.
                assertEquals(69 + 35 + 150 + 5, player.getTotalPoints());
                return null;
            });
        } finally {
            app.close();
        }
    }

    @Test
    public void singlePrizeIsPaidFromTheGoalOn() throws Exception {
        AppHost app = AppHost.start();
        try {
            app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen, 60000);
            app.onRenderThread(() -> {
                // Goal 250, bet 10, prize 300 chips and 4 add-rolls, as GoalScreen builds the mode.
                SingleGameMode mode = new SingleGameMode(app.game, "", 250, 10, 300, 4);
                // Wallet is a shared singleton, so the checks compare against these starting
                // amounts.
                int chips = Wallet.getInstance().getChips();
                int rolls = Wallet.getInstance().getAddRolls();
                mode.owner.basePoints = 249;
                new SingleResultScreen(app.game, mode);
                assertEquals(chips, Wallet.getInstance().getChips());
                mode.owner.basePoints = 250;
                new SingleResultScreen(app.game, mode);
                // Building the result screen pays out, and the goal is inclusive: 249 paid
                // nothing, while 250 pays the 300 prize plus twice the 10 bet (320 chips) and the
                // 4 add-rolls.
                assertEquals(chips + 300 + 2 * 10, Wallet.getInstance().getChips());
                assertEquals(rolls + 4, Wallet.getInstance().getAddRolls());
                return null;
            });
        } finally {
            app.close();
        }
    }

    @Test
    public void threeFreeThrowsATurnThenThreePaidAddRollsAGame() {
        Player opponent = new Player("Opponent", "2", Player.PlayerType.REMOTE_1);
        for (int turn = 0; turn < 2; turn++) {
            opponent.resetDinamicRolls();
            for (int i = 0; i < 3; i++) {
                assertEquals(Player.RollResult.SIMPLE, opponent.consumeRoll());
            }
            if (turn == 0) {
                assertEquals(Player.RollResult.ADD_ROLL, opponent.consumeRoll());
                assertEquals(Player.RollResult.ADD_ROLL, opponent.consumeRoll());
            }
        }
        // Turn 0 used two add-rolls, so this third one empties the budget and the next throw is
        // refused.
        assertEquals(Player.RollResult.ADD_ROLL, opponent.consumeRoll());
        assertEquals(3, opponent.addedRolls);
        assertEquals(Player.RollResult.NO_ADD_ROLL, opponent.consumeRoll());
    }

    private static Array<Dice> throwDice(AppHost app, ScoreSheet sheet, Player player, String faces) {
        Array<Dice> dice = new Array<>();
        for (char face : faces.toCharArray()) {
            // face - '1' maps the digit '1' to 0 and '6' to 5.
            dice.add(new Dice(app.game, 0, face - '1', null));
        }
        sheet.onReset(player);
        player.onRoll(player, dice);
        sheet.onRoll(player, dice);
        return dice;
    }

    /**
     * Plays one scoring turn: a new player turn with no mode, a throw, then the pair that commits
     * it to the category.
     */
    private static void score(AppHost app, ScoreSheet sheet, Player player, String faces, int category) {
        player.onTurnStart(player, player, null);
        throwDice(app, sheet, player, faces);
        sheet.selectCell(category);
        sheet.getHighlightPosition(player);
    }

    /**
     * The varargs are read as category/value pairs, and a failure message names the category's
     * key.
     */
    private static void assertPreviews(ScoreSheet.CategoryCell[] cells, int... categoryAndValue) {
        for (int i = 0; i < categoryAndValue.length; i += 2) {
            assertEquals(ScoreSheet.categoryKeys[categoryAndValue[i]], categoryAndValue[i + 1], cells[categoryAndValue[i]].getValue());
        }
    }
}
