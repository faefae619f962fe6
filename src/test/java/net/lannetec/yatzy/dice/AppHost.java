package net.lannetec.yatzy.dice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.assets.YatzyGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

    /** A finger on the actor's centre, moved dx stage units aside and lifted; on the render thread. */
    public static void press(Actor actor, float dx) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchDragged,
                InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(type == InputEvent.Type.touchDown ? at.x : at.x + dx);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** Taps the actor as a finger does, from the test thread. */
    public void tap(Object actor) throws Exception {
        onRenderThread(() -> {
            press((Actor) actor, 0);
            return null;
        });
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
