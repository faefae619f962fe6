package net.lannetec.yatzy.dice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.assets.YatzyGame;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import net.lannetec.yatzy.dice.host.GameServerStandIn;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a device would: the game server stand-in, then AndroidLauncher in the
 * Robolectric host, whose GPU stand-in runs the render loop. Tests reach the game through it.
 */
public final class AppHost {
    public final GameServerStandIn server;
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final YatzyGame game;

    private AppHost(Intent intent) throws Exception {
        server = GameServerStandIn.start();
        // The host plays the game's short silent sounds as media of 0.26 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(260, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).setup();
        launcher = controller.get();
        Field field = AndroidLauncher.class.getDeclaredField("game");
        field.setAccessible(true);
        game = (YatzyGame) field.get(launcher);
    }

    public static AppHost start() throws Exception {
        return new AppHost(null);
    }

    /** Starts the app as a push notification or a link does, with that intent. */
    public static AppHost start(Intent intent) throws Exception {
        return new AppHost(intent);
    }

    /** Leaves the app as a user does (pause, stop, destroy), which ends its render loop. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds; false when it still fails after the time. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    /** Runs the call on the render thread, as the game's own input and callbacks do. */
    public <T> T onRenderThread(Callable<T> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.set(new Object[] {call.call()});
            } catch (Exception e) {
                result.set(e);
            }
        });
        if (!waitFor(() -> result.get() != null, 20000)) {
            throw new IllegalStateException("render thread did not run the call");
        }
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked")
        T value = (T) ((Object[]) result.get())[0];
        return value;
    }
}
