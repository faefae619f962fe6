package net.lannetec.yatzy.dice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.assets.YatzyGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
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

    /** Starts the app as the intent opens it (a link, a notification tap). */
    public static AppHost start(Intent intent) throws Exception {
        return new AppHost(intent);
    }

    /**
     * A finger on the actor's centre, moved dx stage units aside and lifted; on the render thread.
     * It touches the Stage at screen coordinates, as Android input does, so the Stage's hit-testing
     * and input block decide which actor gets it.
     */
    public static void press(Actor actor, float dx) {
        Stage stage = actor.getStage();
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Vector2 to = stage.stageToScreenCoordinates(new Vector2(at.x + dx, at.y));
        stage.stageToScreenCoordinates(at);
        stage.touchDown(Math.round(at.x), Math.round(at.y), 0, 0);
        stage.touchDragged(Math.round(to.x), Math.round(to.y), 0);
        stage.touchUp(Math.round(to.x), Math.round(to.y), 0, 0);
    }

    /** Whether a finger on the actor's centre reaches it: the centre is on the stage and no other actor lies over it. */
    public static boolean reachable(Actor actor) {
        Stage stage = actor.getStage();
        if (stage == null) return false;
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor hit = stage.hit(at.x, at.y, true);
        while (hit != null && hit != actor) hit = hit.getParent();
        return hit != null && at.x >= 0 && at.y >= 0 && at.x < stage.getWidth() && at.y < stage.getHeight();
    }

    /**
     * Touches the actor as a finger does, from the test thread: as a player waits for a page to
     * slide in or a notice to go, it waits a while for the actor to be reachable, then presses it.
     */
    public void touch(Actor actor, float dx) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Checked and pressed in one frame, so nothing moves between the two.
        Callable<Boolean> pressed = () -> {
            if (!reachable(actor) && System.currentTimeMillis() < end) return false;
            press(actor, dx);
            return true;
        };
        while (!onRenderThread(pressed)) {
            waitFor(() -> false, 50);
        }
    }

    /** Taps the actor as a finger does, from the test thread. */
    public void tap(Object actor) throws Exception {
        touch((Actor) actor, 0);
    }

    /** A field of the object or of its superclasses: the screens keep their buttons in fields. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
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
            } catch (Exception | AssertionError e) {
                result.set(e);
            }
        });
        if (!waitFor(() -> result.get() != null, 20000)) {
            throw new IllegalStateException("render thread did not run the call");
        }
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        @SuppressWarnings("unchecked")
        T value = (T) ((Object[]) result.get())[0];
        return value;
    }
}
