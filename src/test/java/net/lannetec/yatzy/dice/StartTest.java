/*
 * Starts the app in its host and polls for three results in order. The main menu becomes the shown
 * screen and the wallet holds its starting 1000 chips. Then the guid kept in Prefs reaches the
 * server, and the internal id the server assigned is written back into Prefs.
 */
package net.lannetec.yatzy.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.Prefs;
import app.dice.Wallet;
import app.screens.MainMenuScreen;
import net.lannetec.yatzy.dice.host.GameServerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts in its host and reaches the main menu; this is the README's start command. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void startsAndReachesTheMainMenu() throws Exception {
        AppHost app = AppHost.start();
        // waitFor polls until the condition holds or the timeout in milliseconds passes, and
        // returns whether it held, so assertTrue turns a timeout into a failure.
        assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen, 60000));
        assertEquals(1000, Wallet.getInstance().getChips());
        String guid = Prefs.getRawString("guid");
        // The account is looked up by guid because the internal id exists only once the server has
        // created the account.
        assertTrue(app.waitFor(() -> app.server.accountByGuid(guid) != null, 20000));
        GameServerStandIn.Account account = app.server.accountByGuid(guid);
        assertNotNull(account.internalId);
        assertTrue(app.waitFor(() -> account.internalId.equals(Prefs.getRawString("internalID")), 20000));
        app.close();
    }
}
