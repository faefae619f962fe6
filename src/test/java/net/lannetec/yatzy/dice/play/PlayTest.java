/*
 * Plays each game mode from the main menu through PlayDriver: a single game from goal to result
 * with its rating prompt and leaderboards, a multiplayer match with the opponent's replayed turn
 * and a turn timeout, and a tournament to its prize. It also covers pause, board notices and
 * start-up with out-of-range saved parameters. Before each test the host starts, the main menu
 * shows and an internal id is stored; after it, the host closes. Chip checks count from the
 * starting 1000 chips.
 */
package net.lannetec.yatzy.dice.play;

import static net.lannetec.yatzy.dice.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.dice.Dice;
import app.dice.MultiGameMode;
import app.dice.SingleGameMode;
import app.dice.TournamentGameMode;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.screens.GameScreen;
import app.screens.GiftScreen;
import app.screens.GoalScreen;
import app.screens.MainMenuScreen;
import app.screens.MultiResultScreen;
import app.screens.PauseScreen;
import app.screens.PopupActor.PopupType;
import app.screens.PopupScreen;
import app.screens.PreMultiScreen;
import app.screens.SearchScreen;
import app.screens.SingleResultScreen;
import app.screens.TournamentResultScreen;
import app.screens.TournamentRankingScreen;
import app.screens.TournamentScreen;
import app.table.OptionButton;
import app.table.OptionSlider;
import app.table.RateButton;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import java.lang.reflect.Field;
import java.util.Locale;
import net.lannetec.yatzy.dice.AppHost;
import net.lannetec.yatzy.dice.host.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game modes, played from the main menu of the started app as a player plays them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayTest {
    private AppHost app;
    private PlayDriver play;
    /**
     * The main menu shown at start; openFromMenu taps its button fields by name.
     */
    private MainMenuScreen menu;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        play = new PlayDriver(app);
        menu = play.screen(MainMenuScreen.class);
        play.await("logged in", () -> !Prefs.getRawString("internalID").isEmpty());
    }

    @After
    public void close() {
        app.close();
    }

    private int chips() {
        return play.onRender(() -> Wallet.getInstance().getChips());
    }

    private int addRolls() {
        return play.onRender(() -> Wallet.getInstance().getAddRolls());
    }

    @Test
    public void singleGameRunsFromGoalToResult() throws Exception {
        play.openFromMenu(menu, "singleplayerButton");
        GoalScreen goal = play.screen(GoalScreen.class);
        // loadLastParams ran at the start: the default goal is the first option
        assertEquals(0, app.game.lastGoalParam.getInt("target_id"));
        RateButton[] options = field(goal, "options");
        OptionSlider slider = field(goal, "betBar");
        TextButton start = field(goal, "playButton");
        Actor thumb = field(slider, "thumb");
        play.tap(options[1]);
        // Dragging the thumb 2000 units right pushes the bet above 1000, past the 1000 chips
        // owned, so start opens a popup instead of a game; back returns to the goal screen.
        play.drag(thumb, 2000);
        assertTrue(slider.currentValue() > 1000);
        play.tap(start);
        play.screen(PopupScreen.class);
        play.back();
        play.screen(GoalScreen.class);
        // Dragging back lowers the bet to an amount that can be paid.
        play.drag(thumb, -2000);
        int bet = slider.currentValue();
        play.tap(start);

        GameScreen screen = play.screen(GameScreen.class);
        SingleGameMode mode = (SingleGameMode) screen.match;
        assertEquals(bet, mode.bet);
        assertEquals(options[1].goal, mode.targetScore);
        assertEquals(1000 - bet, chips());
        int rolls = addRolls();
        // The first turn holds a die through a throw, gives it back, and pays one add-roll
        // after the three free throws.
        play.awaitLocalTurn(screen);
        play.roll(screen);
        // Tapping a thrown die moves it into its holder; the held die stays in the engine's dice
        // and keeps its face through the next throw.
        Dice held = screen.engine.dice.first();
        int face = held.getFaceIndex();
        play.tap(held);
        assertTrue(held.holder.hasParent());
        play.roll(screen);
        assertTrue(screen.engine.dice.contains(held, true));
        assertEquals(face, held.getFaceIndex());
        // Tapping the holder puts the die back among the dice to throw.
        play.tap(held.holder);
        assertTrue(held.hasParent());
        play.roll(screen);
        // The third throw is still free and the fourth costs one add-roll.
        assertEquals(rolls, addRolls());
        play.roll(screen);
        assertEquals(rolls - 1, addRolls());
        // Scores the first turn, then 12 more turns for 13 in all, after which the result screen
        // shows.
        play.score(screen);
        for (int turn = 1; turn < 13; turn++) {
            play.playTurn(screen);
        }

        SingleResultScreen result = play.screen(SingleResultScreen.class);
        int total = mode.owner.getTotalPoints();
        boolean reached = total >= mode.targetScore;
        // Reaching the target pays the prize plus twice the bet. For example, with a bet of 200
        // and a prize of 500, chips end at 1000 - 200 + 500 + 400 = 1700, or 800 if the target is
        // missed.
        assertEquals(1000 - bet + (reached ? mode.prizeChips + 2 * bet : 0), chips());
        assertEquals(rolls - 1 + (reached ? mode.prizeRolls : 0), addRolls());
        // The result is matched on the server by its total, since the report reaches it
        // asynchronously.
        play.await("result reported", () -> app.server.results().stream().anyMatch(r -> r.scores() == total));
        Group records = field(result, "recordsGroup");
        play.await("leaderboard shown", () -> hasRow(records, "RecordRow"));

        // The first result asks for a rating (RateHelper); rating opens the store page.
        play.await("rate prompt", () -> app.game.getScreen() instanceof PopupScreen
                && field(app.game.getScreen(), "kind") == PopupScreen.PopupKind.RATE);
        PopupScreen prompt = (PopupScreen) app.game.getScreen();
        // Taps the button whose text is the first of the localized rate-later buttons; the started
        // activity's data must equal storeUrl.
        play.tap(play.onRender(() -> button(prompt.stage.getRoot(), Strings.getAt(LocalizedStrings.rateLaterButtons, 0))));
        play.await("store page opened", () -> {
            Intent opened = shadowOf(app.launcher).peekNextStartedActivity();
            return opened != null && YatzyGame.storeUrl.equals(String.valueOf(opened.getData()));
        });
        assertTrue(Prefs.isRateShown());

        // The all-time board is asked for by its name whatever the device's language (Turkish
        // lowercases I to a dotless ı).
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr-TR"));
        try {
            play.tap(field(result, "allTimeButton"));
            play.await("all-time leaderboard shown", () -> hasRow(records, "RecordRow"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aSavedGoalPastTheOptionsStartsWithTheFirst() throws Exception {
        // saved when the list held more goals
        play.onRender(() -> app.game.lastGoalParam.put("target_id", 4));
        GameScreen screen = startSingleGame();
        // The saved id 4 lies past the options, so the game falls back to goalScores[0].
        assertEquals(GameData.goalScores[0], ((SingleGameMode) screen.match).targetScore);
    }

    @Test
    public void aSavedBetPastTheOptionsOpensTheLobbyOnTheFirst() throws Exception {
        // An index equal to the length is one past the last bet.
        play.onRender(() -> app.game.lastBetParam.put("bet", GameData.coinValues.length));
        play.openFromMenu(menu, "multiplayerButton");
        assertEquals(0, (int) field(play.screen(PreMultiScreen.class), "selectedBet"));
    }

    @Test
    public void aGameStartsWithoutAnAnalyticsService() throws Exception {
        // With platformServices null, the test passes if a whole turn can still be played.
        play.onRender(() -> app.game.platformServices = null);
        play.playTurn(startSingleGame());
    }

    /**
     * Depth-first search over the root's descendants, not the root itself; null when none matches.
     */
    private static TextButton button(Group root, String text) {
        for (Actor actor : root.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
            TextButton found = actor instanceof Group ? button((Group) actor, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void multiplayerReplaysTheOpponentAndSettles() throws Exception {
        play.openFromMenu(menu, "multiplayerButton");
        PreMultiScreen pre = play.screen(PreMultiScreen.class);
        OptionButton[] bets = field(pre, "betButtons");
        play.tap(bets[1]);
        play.tap(field(pre, "playButton"));
        play.screen(SearchScreen.class);
        GameScreen screen = play.screen(GameScreen.class);
        MultiGameMode match = (MultiGameMode) screen.match;
        int bet = match.bet;
        assertEquals(1000 - bet, chips());
        // the game id the search wrote is the one the opponent's turns are fetched with
        assertNotNull(app.server.opponentSheet(match.name));

        // Each pass plays the local turn, waits for the opponent's first score, or waits for the
        // local turn to open again, until both have scored at least once.
        while (match.opponent.scoredRounds < 1 || match.owner.scoredRounds < 1) {
            if (play.onRender(() -> screen.engine.currentPlayer == match.owner)) {
                play.playTurn(screen);
            } else if (match.opponent.scoredRounds < 1) {
                // the opponent's turn locks the local input until it is scored
                assertTrue(play.onRender(() -> screen.isInputBlocked() || match.opponent.scoredRounds >= 1));
                play.await("opponent scored", () -> match.opponent.scoredRounds >= 1);
            } else {
                play.awaitLocalTurn(screen);
            }
        }
        // The replayed turn shows the server's dice and scores the server's category the
        // way the server scored it.
        int[] sheet = app.server.opponentSheet(match.name);
        int scored = 0;
        for (int i = 0; i < sheet.length; i++) {
            // Categories 6, 7 and 15 are skipped, as in the driver's scoring.
            if (match.opponent.slots[i] >= 0 && i != 6 && i != 7 && i != 15) {
                assertEquals("category " + i, sheet[i], match.opponent.slots[i]);
                scored++;
            }
        }
        // Exactly one opponent category has been scored, and it matches the server's sheet.
        assertEquals(1, scored);

        // The turn clock runs out: the player on turn loses the points and the game ends.
        play.awaitLocalTurn(screen);
        int before = chips();
        // Adding 200 to elapsed runs out the clock of the turn now open.
        play.onRender(() -> match.elapsed += 200);
        MultiResultScreen result = play.screen(MultiResultScreen.class);
        int mine = match.owner.getTotalPoints(), theirs = match.opponent.getTotalPoints();
        assertEquals(0, mine);
        assertEquals(before + (mine > theirs ? 2 * bet : 0), chips());
        play.await("result reported", () -> app.server.actions().contains("multiplayer_result"));
        // Only the first pick counts: the prize pressed while the other gifts open pays nothing.
        Array<?> gifts = field(result, "consolationItems");
        Actor prize = null, blank = null;
        for (Object gift : gifts) {
            if (field(gift, "chip") != null) prize = (Actor) gift; else blank = (Actor) gift;
        }
        Actor first = blank, second = prize;
        // Both presses go into one render-thread call, so the prize is pressed before the blank
        // gift's opening finishes; chips stay at before.
        play.onRender(() -> {
            AppHost.press(first, 0);
            AppHost.press(second, 0);
            return null;
        });
        assertEquals(before, chips());
        play.tap(field(result, "continueButton"));
        play.screen(SearchScreen.class);
    }

    @Test
    public void aSearchWithoutTheOpponentsPictureStartsTheMatch() throws Exception {
        app.server.searchWithoutAvatar = true;
        play.openFromMenu(menu, "multiplayerButton");
        play.tap(field(play.screen(PreMultiScreen.class), "playButton"));
        play.screen(SearchScreen.class);
        play.screen(GameScreen.class);
    }

    @Test
    public void tournamentRunsToItsPrize() throws Exception {
        play.openFromMenu(menu, "tournamentButton");
        TournamentScreen lobby = play.screen(TournamentScreen.class);
        play.await("info", () -> field(lobby, "tournament") != null);
        TournamentGameMode first = field(lobby, "tournament");
        play.tap(field(lobby, "nextButton"));
        // Next moves to the 24hr class and previous back to 1hr, which must be the same tournament
        // by name as the first shown.
        play.await("next class", () -> ((TournamentGameMode) field(lobby, "tournament")).tournamentClass.equals("24hr"));
        play.tap(field(lobby, "prevButton"));
        play.await("previous class", () -> ((TournamentGameMode) field(lobby, "tournament")).tournamentClass.equals("1hr"));
        TournamentGameMode tournament = field(lobby, "tournament");
        assertEquals(first.name, tournament.name);
        play.tap(field(lobby, "playButton"));

        GameScreen screen = play.screen(GameScreen.class);
        assertTrue(app.server.actions().contains("tournament_accept"));
        assertEquals(1000 - tournament.bet, chips());
        play.playTurn(screen);
        // the tournament clock runs out
        play.onRender(() -> screen.match.elapsed += 400);
        TournamentRankingScreen ranking = play.screen(TournamentRankingScreen.class);
        play.await("ranking", () -> hasRow(field(ranking, "recordList"), "ResultRow"));

        // Finishing the 1hr class on the server settles the tournament played, so exit leads to
        // its prize.
        app.server.finishTournament("1hr");
        int before = chips(), rolls = addRolls();
        play.tap(field(ranking, "exitButton"));
        TournamentResultScreen prize = play.screen(TournamentResultScreen.class);
        // The reward's amounts (chips and add-rolls) show on the panel under "Your reward:".
        Group rewards = field(prize, "prizeRow");
        assertSame(field(prize, "panel"), rewards.getParent());
        assertEquals(2, rewards.getChildren().size);
        // The reward row's top lies at or below the footer label's y, so the amounts sit under the
        // footer text.
        assertTrue(rewards.getY(Align.top) <= ((Actor) field(prize, "footerLabel")).getY());
        play.tap(field(prize, "claimButton"));
        play.screen(GiftScreen.class);
        // The prize is ten times the bet in chips plus 10 add-rolls.
        assertEquals(before + 10 * tournament.bet, chips());
        assertEquals(rolls + 10, addRolls());
    }

    @Test
    public void pauseResumesTogglesSoundAndEndsTheGame() throws Exception {
        GameScreen screen = startSingleGame();
        play.tap(field(screen, "pauseButton"));
        PauseScreen pause = play.screen(PauseScreen.class);
        boolean sound = Prefs.isSoundOn();
        play.tap(field(pause, "soundButton"));
        assertEquals(!sound, Prefs.isSoundOn());
        play.tap(field(pause, "helpButton"));
        play.tap(field(pause, "resumeButton"));
        // The same GameScreen instance returns, so the game is not rebuilt after pausing.
        assertSame(screen, play.screen(GameScreen.class));
        play.playTurn(screen);

        play.tap(field(screen, "pauseButton"));
        pause = play.screen(PauseScreen.class);
        play.tap(field(pause, "endButton"));
        play.screen(GoalScreen.class);
        play.await("end reported", () -> app.server.actions().contains("terminated"));
        // The ended game's screen has released its own sprite batch.
        ShaderProgram shader = ((SpriteBatch) field(screen, "batch")).getShader();
        // The shader is captured before ending and polled until it leaves the list of undisposed
        // shaders.
        play.await("batch released", () -> !liveShaders().contains(shader, true));
    }

    @Test
    public void screensDrawNoDebugOutlinesAfterTheTutorial() throws Exception {
        // tutorialShown is static, so finally resets it for later tests.
        play.onRender(() -> YatzyGame.tutorialShown = true);
        try {
            play.openFromMenu(menu, "singleplayerButton");
            assertFalse(play.screen(GoalScreen.class).stage.isDebugAll());
        } finally {
            YatzyGame.tutorialShown = false;
        }
    }

    /** The shader programs not yet disposed. */
    @SuppressWarnings("unchecked")
    private static Array<ShaderProgram> liveShaders() throws Exception {
        // Reads ShaderProgram's private static map of managed shaders per application and returns
        // the list for the running app.
        Field shaders = ShaderProgram.class.getDeclaredField("shaders");
        shaders.setAccessible(true);
        return ((ObjectMap<Application, Array<ShaderProgram>>) shaders.get(null)).get(Gdx.app);
    }

    @Test
    public void noticesTellWhatTheBoardRefuses() throws Exception {
        GameScreen screen = startSingleGame();
        TextButton confirm = field(screen, "confirmButton");
        play.awaitLocalTurn(screen);
        // Confirm before any throw gives NO_DICE, and confirm after a throw with no category
        // chosen gives SELECT_CATEGORY.
        play.tap(confirm);
        assertEquals(PopupType.NO_DICE, play.notice(screen));
        play.closeNotice(screen);
        play.roll(screen);
        play.tap(confirm);
        assertEquals(PopupType.SELECT_CATEGORY, play.notice(screen));
        play.closeNotice(screen);
        for (Dice die : screen.engine.dice.toArray(Dice.class)) {
            play.tap(die);
        }
        // With all five dice held, the cup refuses to throw and shows DICE_HOLD.
        play.tap(screen.cupButton);
        assertEquals(PopupType.DICE_HOLD, play.notice(screen));
        play.closeNotice(screen);
        for (Dice die : screen.engine.dice.toArray(Dice.class)) {
            play.tap(die.holder);
        }
        int rolls = addRolls();
        for (int i = 0; i < 5; i++) {
            play.roll(screen);
        }
        // Six throws in this turn: the first three are free and throws four to six cost one
        // add-roll each, so 3 are spent.
        assertEquals(rolls - 3, addRolls());
        play.tap(screen.cupButton);
        // The seventh throw is refused with LIMIT_ADD_ROLLS; no add-roll is charged and the cup
        // does not animate.
        assertEquals(PopupType.LIMIT_ADD_ROLLS, play.notice(screen));
        assertEquals(rolls - 3, addRolls());
        assertFalse(screen.cupButton.animating);
    }

    private static boolean hasRow(Group list, String rowClass) {
        for (Actor row : list.getChildren()) {
            // Rows are matched by simple class name, and only direct children of the list are
            // checked.
            if (row.getClass().getSimpleName().equals(rowClass)) return true;
        }
        return false;
    }

    private GameScreen startSingleGame() throws Exception {
        play.openFromMenu(menu, "singleplayerButton");
        play.tap(field(play.screen(GoalScreen.class), "playButton"));
        return play.screen(GameScreen.class);
    }
}
