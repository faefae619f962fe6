package app.net;

import static org.junit.Assert.assertTrue;

import app.core.Prefs;
import app.dice.MultiGameMode;
import app.dice.Wallet;
import app.screens.MainMenuScreen;
import org.json.JSONObject;
import net.lannetec.yatzy.dice.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reports and the wallet history sync of the started app with the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServerApiTest {
    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        // Waiting until both secure history entries are empty gives each test a known start, so
        // the later contains checks see only this test's records.
        assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen
                && Prefs.getSecureString("history").isEmpty() && Prefs.getSecureString("history_temp").isEmpty(), 60000));
    }

    @After
    public void leave() {
        app.close();
    }

    @Test
    public void multiplayerResultWithoutAnOpponentIsStillReported() throws Exception {
        app.onRenderThread(() -> {
            // A null opponent is the case under test; the server must still record a
            // multiplayer_result action.
            ServerApi.reportMultiplayerResult(new MultiGameMode(app.game, "no-opponent", 5, null));
            return null;
        });
        assertTrue(app.waitFor(() -> app.server.actions().contains("multiplayer_result"), 20000));
    }

    @Test
    public void failedRequestKeepsTheHistoryRecordedWhileItRan() throws Exception {
        app.onRenderThread(() -> {
            // This record exists before the request starts, so it is the one that gets parked.
            Wallet.getInstance().grantChips(10, "parked");
            // Nothing listens there, as with no network; the pending history is parked meanwhile.
            ServerConnection.sendRequest("https://127.0.0.1:1/index_y.php", null, new JSONObject(), true);
            // This record is written while the request is pending.
            Wallet.getInstance().grantChips(20, "meanwhile");
            return null;
        });
        // history_temp empties once the failed request has been handled, and only then is history
        // checked.
        assertTrue(app.waitFor(() -> Prefs.getSecureString("history_temp").isEmpty(), 20000));
        String history = Prefs.getSecureString("history");
        // The assertion message is the history text itself, so a failure shows what was actually
        // kept.
        assertTrue(history, history.contains("\"parked\"") && history.contains("\"meanwhile\""));
    }
}
