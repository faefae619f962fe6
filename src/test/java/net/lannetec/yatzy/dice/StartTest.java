package net.lannetec.yatzy.dice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.assets.YatzyGame;
import app.screens.MainMenuScreen;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts in its host and reaches the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void startsAndReachesTheMainMenu() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Field field = AndroidLauncher.class.getDeclaredField("game");
        field.setAccessible(true);
        YatzyGame game = (YatzyGame) field.get(launcher);
        long end = System.currentTimeMillis() + 60000;
        while (!(game.getScreen() instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("screen: " + game.getScreen());
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
