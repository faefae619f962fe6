/*
 * Exercises table widgets inside the running game by drawing them into a recording Batch and
 * checking the arguments of its draw calls. The game runs in a Robolectric host through AppHost.
 * started() waits for the main menu, so the game's assets are loaded before any widget is built,
 * and leave() closes the app after each test. Widgets are built and drawn through
 * app.onRenderThread, so they run on the game's render thread. The spark test needs no app, and
 * the store test checks that entries without a price fail with JSONException.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.assets.YatzyGame;
import app.screens.MainMenuScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import net.lannetec.yatzy.dice.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules of the table widgets: where they draw, how they animate and which store data they take. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TableWidgetsTest {
    /**
     * Set only by started(); it stays null in tests that never start the app, which is why leave()
     * checks it.
     */
    private AppHost app;

    @After
    public void leave() {
        if (app != null) app.close();
    }

    /**
     * Waits up to 60 s for the main menu and fails the test otherwise, then returns the game whose
     * gameAssets the tests draw with.
     */
    private YatzyGame started() throws Exception {
        app = AppHost.start();
        assertTrue(app.waitFor(() -> app.game.getScreen() instanceof MainMenuScreen, 60000));
        return app.game;
    }

    /** A batch that only keeps the arguments of each draw call. */
    private static Batch recording(List<Object[]> draws) {
        // Every Batch method reaches this handler. Draw calls record their argument array.
        // getColor returns a new white Color, so callers get a real object. Any other method
        // returns false, 0f, 0 or null according to its return type.
        return (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class}, (proxy, method, args) -> {
            if (method.getName().equals("draw")) draws.add(args);
            if (method.getName().equals("getColor")) return new Color(Color.WHITE);
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            return type == int.class ? (Object) 0 : null;
        });
    }

    @Test
    public void betAndCategoryMarkersSitAtTheButtonsPlaceInTheParent() throws Exception {
        YatzyGame game = started();
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = new SpriteDrawable(game.gameAssets.betPlatesBig[0]);
        style.down = new SpriteDrawable(game.gameAssets.betPlatesBig[1]);
        style.font = game.gameAssets.bodyFont;
        style.fontColor = Color.WHITE;
        // The first of four choices, laid out right of a button as wide: its marker starts at its left edge.
        for (Button button : app.onRenderThread(() -> new Button[] {
                new OptionButton(game, style, 0, 4), new CategoryButton(game, style, "single_best", "Best", "", "", "", 0, 4)})) {
            List<Object[]> draws = new ArrayList<>();
            app.onRenderThread(() -> {
                // Moving the button one width to the right means a correct marker x equals the
                // button's width: a button 80 wide sits at x=80, so the marker's x argument must
                // be 80.
                button.setX(button.getWidth());
                button.draw(recording(draws), 1);
                return null;
            });
            // The marker is the draw call whose first argument is the first bet-blink frame;
            // element 1 of that call is its x.
            Object[] marker = draws.stream().filter(d -> d[0] == game.gameAssets.betBlinks.get(0)).findFirst().get();
            assertEquals(button.getClass().getSimpleName(), button.getWidth(), (float) marker[1], 0.01f);
        }
    }

    @Test
    public void progressBarFillsTheShareOfItsRangeAboveTheMinimum() throws Exception {
        YatzyGame game = started();
        Sprite fill = game.gameAssets.betPlatesBig[0];
        List<Object[]> draws = new ArrayList<>();
        app.onRenderThread(() -> {
            // With 100 and 200 as the range and 150 as the value, the share above the minimum is
            // (150−100)/(200−100) = 0.5, so the fill should be half the sprite's width.
            new ProgressBarActor(new Sprite[] {fill, fill}, 100, 200, 150).draw(recording(draws), 1);
            return null;
        });
        // The second recorded draw is the fill; element 3, the width in draw(region, x, y, width,
        // height), must equal half of the sprite's width.
        assertEquals(fill.getWidth() / 2, (float) draws.get(1)[3], 0.01f);
    }

    @Test
    public void jitteredSparkTakesANewPlaceEachTimeItRestarts() {
        // A plain Sprite with a size set is enough, so this test runs without starting the app.
        Sprite dot = new Sprite();
        dot.setSize(10, 10);
        Particle spark = new Particle(dot, 100, 100, 0, 50, 0, 1.1f, true);
        float first = spark.getX();
        // It grows, fades out and restarts 2 to 5 s later.
        for (int i = 0; i < 2000 && spark.getX() == first; i++) {
            spark.act(1 / 60f);
        }
        assertNotEquals(first, spark.getX(), 0f);
    }

    @Test
    public void storeEntriesWithoutAPricePassTheErrorToTheirList() throws Exception {
        YatzyGame game = started();
        // The entry has a type, product id, name, count and icon but no price field, so reading
        // its price throws JSONException.
        JSONObject noPrice = new JSONObject("{\"type\":\"chips\",\"iap\":\"chips_5000_consumable\",\"name\":\"Chips\",\"count\":5000,\"icon_id\":0}");
        app.onRenderThread(() -> {
            try {
                // The anonymous bodies only supply the click callback; the constructor must throw
                // before the callback could matter.
                new ShopItem(game, noPrice, ShopItem.ItemSource.IAP, 0, 1) {
                    @Override
                    public void onItemClicked(ShopItem item) {
                    }
                };
                fail("shop item built without a price");
            } catch (JSONException expected) {
                // the shop panel's list catches it
            }
            try {
                new StoreItemWidget(game, noPrice, 0, 1) {
                    @Override
                    public void onPurchase(StoreItemWidget widget) {
                    }
                };
                fail("store item built without a price");
            } catch (JSONException expected) {
                // the in-game shop's list catches it
            }
            // onRenderThread needs a returned value; null only marks that the call finished.
            return null;
        });
    }
}
