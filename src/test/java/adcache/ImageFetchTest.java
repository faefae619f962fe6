package adcache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.screens.MainMenuScreen;
import net.lannetec.yatzy.dice.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The ad images are downloaded in the started app; a download that brings no image is only logged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageFetchTest {

    @Test
    public void failedOrUndecodableDownloadsLeaveNoSpriteAndTheGameRunning() throws Exception {
        AppHost app = AppHost.start();
        try {
            assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen, 60000));
            // The launcher sets the module's debug flag, with its listener, once the device id
            // arrives; only a debug module logs.
            assertTrue(app.waitFor(() -> listener(app) != null, 20000));
            AdImageCache.debug = true;
            AdModule.ConsentHelper target = new AdModule.ConsentHelper();
            // Nothing listens there, as with no network.
            AdImageCache.loadImage("https://127.0.0.1:1/banner.png", target, null, true);
            assertTrue(app.waitFor(() -> logged("image download failed: banner.png"), 20000));
            // The server answers a body that is no image.
            AdImageCache.loadImage("https://game-server.example/handshake/banner.png", target, null, true);
            assertTrue(app.waitFor(() -> logged("decode image error"), 20000));
            assertNull(target.sprite);
            assertTrue(app.onRenderThread(() -> true));
        } finally {
            AdImageCache.debug = false;
            app.close();
        }
    }

    private static Object listener(AppHost app) {
        try {
            return AppHost.field(app.game.adModule, "listener");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("adModule").stream().anyMatch(item -> item.msg.startsWith(text));
    }
}
