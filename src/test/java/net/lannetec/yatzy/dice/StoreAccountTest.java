/*
 * Drives the started app through its store, promo codes, offers, profile, prize page, hall of fame
 * and settings, checking the wallet, Prefs and what reached the server. Most tests begin with
 * start, which waits for the main menu, a stored internal id and YatzyGame.promoEnabled. They tap
 * actors read by reflection or found by searching the shown stage's actor tree. Wallet reads and
 * writes go through call so they run on the render thread. leave resets the static flags and
 * simulated billing states that tests set, because statics outlive a single test, and then closes
 * the host.
 */
package net.lannetec.yatzy.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static net.lannetec.yatzy.dice.AppHost.field;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.dice.Wallet;
import app.screens.BaseScreen;
import app.screens.FameScreen;
import app.screens.GiftScreen;
import app.screens.HallOfFameScreen;
import app.screens.HeaderScreen;
import app.screens.MainMenuScreen;
import app.screens.OfferScreen;
import app.screens.PopupScreen;
import app.screens.SettingsScreen;
import app.table.ActionBar;
import app.table.CategoryItem;
import app.table.ChipButton;
import app.table.ShopItem;
import com.appodeal.ads.Appodeal;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Store, promo codes, offers, profile, prize page, hall of fame and settings, driven from the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreAccountTest {
    /**
     * Host of the current test; start replaces it and leave closes it.
     */
    private AppHost app;

    @After
    public void leave() {
        YatzyGame.loaded = false;
        Appodeal.setLoadedForTest(Appodeal.BANNER, false);
        // These are the four SKUs the tests mark as paid; clearing each keeps a purchase marked in
        // one test from crediting in the next.
        for (String sku : new String[] {"chips_5000_consumable", "addrolls_20_consumable", "starter_pack_consumable", "iap_yahtzee_dice_removeads_1"}) {
            PurchaseManagerGoogleBilling.setPaidForTest(sku, false);
        }
        // Null when a test failed before any host was started.
        if (app != null) app.close();
    }

    @Test
    public void storeFillsItsTabsFromTheServerAndCreditsOnlyAPaidPurchase() throws Exception {
        start(null);
        YatzyGame.loaded = true; // the rate row's flag; nothing in the program writes it
        tap(field(app.game.getScreen(), "storeButton"));
        screen(HeaderScreen.class);
        // Waiting for the add-rolls item and the Promo tab shows the tabs were filled before the
        // Chips tab is chosen.
        assertNotNull(waitFor(ShopItem.class, i -> i.iapId.equals("addrolls_20_consumable")));
        assertNotNull(waitFor(TextButton.class, b -> b.getText().toString().equals("Promo")));
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Chips")));
        ShopItem chips = waitFor(ShopItem.class, i -> i.iapId.equals("chips_5000_consumable"));
        int before = chips();
        // With the SKU unpaid, the tap must leave the chip count unchanged.
        tap(chips);
        assertEquals(before, chips());
        PurchaseManagerGoogleBilling.setPaidForTest("chips_5000_consumable", true);
        tap(chips);
        // Marked paid, the same tap credits 5000. The entry kept under the SKU is empty
        // afterwards, so nothing is left to restore at the next start.
        assertEquals(before + 5000, chips());
        assertEquals("", Prefs.getRawString("chips_5000_consumable"));
        int rolls = call(() -> Wallet.getInstance().getAddRolls());
        // The item with an empty iap id is the rate row. Tapping it grants 1000 chips and 5
        // add-rolls, so chips end at before + 5000 + 1000 = before + 6000, and it marks the rate
        // prompt as shown.
        tap(waitFor(ShopItem.class, i -> i.iapId.isEmpty()));
        assertEquals(before + 6000, chips());
        assertEquals(rolls + 5, (int) call(() -> Wallet.getInstance().getAddRolls()));
        assertTrue(Prefs.isRateShown());
    }

    @Test
    public void promoFieldRedeemsTheCodeAndShowsTheGrant() throws Exception {
        start(null);
        tap(field(app.game.getScreen(), "storeButton"));
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Promo")));
        // The promo tab holds one text field, so the first TextField found is the code input.
        TextField code = waitFor(TextField.class, f -> true);
        int before = chips();
        // setText runs on the render thread like every other change to UI state here.
        call(() -> { code.setText("DICE500"); return null; });
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Submit")));
        // DICE500 grants 500 chips, checked together with the congratulations popup.
        assertPromoPopup(before + 500);
    }

    @Test
    public void deepLinkCodeIsRedeemedWhenTheMenuShows() throws Exception {
        // A VIEW intent whose path ends in the code. The popup follows once the menu is reached,
        // and the balance is the starting 1000 + 500 = 1500.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://game-server.example/promo/DICE500")));
        assertPromoPopup(1500);
    }

    @Test
    public void serverOfferOpensAndItsPurchaseCreditsTheContents() throws Exception {
        start(null);
        // offerMillis sets the server offer's countdown; 600000 ms keeps it open for the whole
        // test, and tapping the hall of fame button shows the offer first.
        app.server.offerMillis = 600000;
        tap(field(app.game.getScreen(), "hallOfFameButton"));
        screen(OfferScreen.class);
        int before = chips();
        PurchaseManagerGoogleBilling.setPaidForTest("starter_pack_consumable", true);
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Purchase")));
        screen(HallOfFameScreen.class);
        // The starter pack credits 10000 chips, and the offer gives way to the hall of fame.
        assertEquals(before + 10000, chips());

        // Still unconsumed at the next start, it is restored from the kept payload: chips as
        // chips, add-rolls as add-rolls.
        int rolls = call(() -> Wallet.getInstance().getAddRolls());
        // The wallet history has reached the server before the app closes.
        assertTrue(app.waitFor(() -> Prefs.getSecureString("history").isEmpty() && Prefs.getSecureString("history_temp").isEmpty(), 20000));
        app.close();
        // The second start credits the pack again: before + 10000 + 10000 = before + 20000 chips,
        // and 50 more add-rolls on top of the count read after the first credit.
        start(null);
        assertTrue(app.waitFor(() -> Prefs.getRawString("starter_pack_consumable").isEmpty(), 20000));
        assertEquals(before + 20000, chips());
        assertEquals(rolls + 50, (int) call(() -> Wallet.getInstance().getAddRolls()));
    }

    @Test
    public void offerClosesWhenItsCountdownEnds() throws Exception {
        start(null);
        // A 1500 ms countdown ends well inside screen's 30 s wait, so the offer closes by itself
        // and the hall of fame follows without any tap.
        app.server.offerMillis = 1500;
        tap(field(app.game.getScreen(), "hallOfFameButton"));
        screen(OfferScreen.class);
        screen(HallOfFameScreen.class);
    }

    @Test
    public void headerNamePanelOpensTheProfileAndRenameFromSettingsChangesTheName() throws Exception {
        start(null);
        tap(field(app.game.getScreen(), "settingsButton"));
        SettingsScreen settings = screen(SettingsScreen.class);
        // The header's name panel opens the profile on its stats page.
        tap(((ActionBar) field(settings, "actionBar")).userPanel);
        screen(HeaderScreen.class);
        assertNotNull(waitFor(Label.class, l -> l.getText().toString().equals("Total Games")));
        back();
        screen(SettingsScreen.class);
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Change name")));
        PopupScreen popup = screen(PopupScreen.class);
        // The rename popup's parent is a HeaderScreen, not the settings screen, so submitting
        // returns to the header screen checked next.
        assertTrue(field(popup, "parentScreen") instanceof HeaderScreen);
        TextField name = waitFor(TextField.class, f -> true);
        call(() -> { name.setText("Dice Fan"); return null; });
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Submit")));
        screen(HeaderScreen.class);
        String id = Prefs.getRawString("internalID");
        // The id comes from Prefs, and the name is polled on the server's account, since the
        // rename reaches the server asynchronously.
        assertTrue(app.waitFor(() -> "Dice Fan".equals(app.server.account(id).name), 20000));
        assertTrue(app.waitFor(() -> app.server.actions().stream().filter("user_stats"::equals).count() >= 2, 20000));
        assertTrue(app.waitFor(() -> "Dice Fan".equals(Wallet.getInstance().getUserName()), 20000));
    }

    @Test
    public void prizePageAtStartGrantsThePickedChipAndTheVideoResetsIt() throws Exception {
        // A launch intent with the bonus extras opens the prize page instead of the main menu; the
        // scale of 2 doubles each picked chip value.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("bonus", true).putExtra("bonus_scale", 2);
        app = AppHost.start(push);
        HeaderScreen prize = screen(HeaderScreen.class);
        assertTrue(Wallet.getInstance().getTimeBonusRemaining() > 0);
        tap(waitFor(TextButton.class, b -> b.isVisible() && b.getText().toString().startsWith("Reset")));
        screen(PopupScreen.class); // no video loaded: the error popup
        back();
        screen(HeaderScreen.class);
        HashMap<String, String> reward = new HashMap<>();
        reward.put("rewarded", "1");
        call(() -> { prize.handleLogin(reward); return null; }); // the platform's rewarded-video result
        assertEquals(0, Wallet.getInstance().getTimeBonusRemaining());
        int before = chips();
        // Only a cell holding a chips prize is picked; cells with no chip or another kind are
        // passed over.
        ChipButton cell = waitFor(ChipButton.class, c -> c.getChip() != null && c.getChip().kind == ChipButton.ChipKind.CHIPS);
        int value = cell.getChip().value;
        tap(cell);
        screen(GiftScreen.class);
        // With a scale of 2, a cell of value 100 credits 200. Picking also starts a new countdown,
        // so the remaining bonus time is above 0 again.
        assertEquals(before + 2 * value, chips());
        assertTrue(Wallet.getInstance().getTimeBonusRemaining() > 0);
    }

    @Test
    public void aVideoRewardOnTheShopPageStillResetsTheBonusTimer() throws Exception {
        start(null);
        // An hour of bonus time is granted first, so the shop page's rewarded result has a running
        // timer to bring back to 0.
        call(() -> { Wallet.getInstance().grantTimeBonus(3600000); return null; });
        tap(field(app.game.getScreen(), "storeButton"));
        HeaderScreen store = screen(HeaderScreen.class);
        HashMap<String, String> reward = new HashMap<>();
        reward.put("rewarded", "1");
        call(() -> { store.handleLogin(reward); return null; }); // the platform's rewarded-video result
        assertEquals(0, Wallet.getInstance().getTimeBonusRemaining());
    }

    @Test
    public void hallOfFameListsTheCategoryWithTheOwnRowHighlighted() throws Exception {
        start(null);
        String id = Prefs.getRawString("internalID");
        // A result of 250 points for this account in the single category gives the board a row of
        // its own.
        app.server.recordResult(id, "single", 250, true);
        tap(field(app.game.getScreen(), "hallOfFameButton"));
        screen(HallOfFameScreen.class);
        // Category buttons are matched by code; the type is checked before the cast.
        tap(waitFor(Actor.class, a -> a instanceof app.table.CategoryButton && "single_best".equals(((app.table.CategoryButton) a).code)));
        screen(FameScreen.class);
        CategoryItem own = waitFor(CategoryItem.class, c -> c.userId.equals(id));
        // The own row is recognised by a label drawn in green.
        assertNotNull(find(own, Label.class, l -> l.getStyle().fontColor.equals(Color.GREEN)));
    }

    @Test
    public void settingsTogglesAndButtonsReachThePlatform() throws Exception {
        start(null);
        // A loaded banner makes the launcher's banner view visible once the settings screen shows.
        Appodeal.setLoadedForTest(Appodeal.BANNER, true);
        tap(field(app.game.getScreen(), "settingsButton"));
        screen(SettingsScreen.class);
        assertTrue(app.waitFor(() -> banner() != null && banner().getVisibility() == View.VISIBLE, 5000));
        // The three values are read before tapping, so each toggle is checked as a flip whatever
        // the saved state was.
        boolean music = Prefs.isMusicOn(), sound = Prefs.isSoundOn(), notifications = Prefs.isNotificationsOn();
        tap(waitFor(TextButton.class, b -> b.getText().toString().startsWith("Music")));
        tap(waitFor(TextButton.class, b -> b.getText().toString().startsWith("Sound")));
        tap(waitFor(TextButton.class, b -> b.getText().toString().startsWith("Notification")));
        assertEquals(!music, Prefs.isMusicOn());
        assertEquals(!sound, Prefs.isSoundOn());
        assertEquals(!notifications, Prefs.isNotificationsOn());
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Contact Us")));
        // Contact Us starts a chooser, and the wrapped intent's text carries the application
        // version line.
        Intent mail = shadowOf(app.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent body = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(body.getStringExtra(Intent.EXTRA_TEXT).contains("application version: 1.0\n"));
        TextButton removeAds = waitFor(TextButton.class, b -> b.getText().toString().equals("Remove ADS"));
        // Unpaid, the tap leaves fullVersion false; after marking the SKU paid, the same button
        // sets it and the create_new_acc flag.
        tap(removeAds);
        assertFalse(app.game.fullVersion);
        PurchaseManagerGoogleBilling.setPaidForTest("iap_yahtzee_dice_removeads_1", true);
        tap(removeAds);
        assertTrue(app.game.fullVersion);
        assertTrue(Prefs.getBoolean("create_new_acc"));
        // The bought screen shows again and its banner is hidden.
        assertTrue(app.waitFor(() -> banner().getVisibility() == View.GONE, 5000));
    }

    /**
     * Reads the launcher's private bannerView by reflection; the checked exception is wrapped so
     * this can be called inside waitFor lambdas.
     */
    private View banner() {
        try {
            return field(app.launcher, "bannerView");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void inGameShopCreditsTheBoughtAddRollsThroughThePurchasePayload() throws Exception {
        start(null);
        Prefs.setBoolean("is_first_launch", false);
        // With zero add-rolls, no throw beyond the free ones can be paid for.
        call(() -> { Wallet.getInstance().setAddRolls(0); return null; });
        tap(field(app.game.getScreen(), "singleplayerButton"));
        screen(app.screens.GoalScreen.class);
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Start Game")));
        app.screens.GameScreen game = screen(app.screens.GameScreen.class);
        // Three free rolls, then the cup asks for an add-roll the player has not got: the shop opens.
        for (int i = 0; i < 40 && !(app.game.getScreen() instanceof app.screens.ShopScreen); i++) {
            tap(game.cupButton);
            app.waitFor(() -> app.game.getScreen() instanceof app.screens.ShopScreen, 1500);
        }
        screen(app.screens.ShopScreen.class);
        app.table.StoreItemWidget rolls = waitFor(app.table.StoreItemWidget.class, w -> w.iapId.equals("addrolls_20_consumable"));
        PurchaseManagerGoogleBilling.setPaidForTest("addrolls_20_consumable", true);
        int before = call(() -> Wallet.getInstance().getAddRolls());
        tap(rolls);
        // The paid add-rolls SKU credits 20 through its purchase payload and leaves no kept entry
        // under the SKU.
        assertEquals(before + 20, (int) call(() -> Wallet.getInstance().getAddRolls()));
        assertEquals("", Prefs.getRawString("addrolls_20_consumable"));
    }

    @Test
    public void quitDialogExitsAndNoChipsLeadsToTheChipsTab() throws Exception {
        start(null);
        Prefs.setBoolean("is_first_launch", false);
        // With 0 chips, Start Game opens a popup, and Yes leads to the header screen showing the
        // chips item.
        call(() -> { Wallet.getInstance().setChips(0); return null; });
        tap(field(app.game.getScreen(), "singleplayerButton"));
        screen(app.screens.GoalScreen.class);
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Start Game")));
        screen(PopupScreen.class);
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Yes")));
        screen(HeaderScreen.class);
        assertNotNull(waitFor(ShopItem.class, i -> i.iapId.equals("chips_5000_consumable")));
        back();
        screen(app.screens.GoalScreen.class);
        back();
        screen(MainMenuScreen.class);
        // first_launch is set to 0 before back is pressed on the menu, which then opens the quit
        // popup.
        Prefs.setLong("first_launch", 0);
        back();
        screen(PopupScreen.class);
        assertNotNull(waitFor(Label.class, l -> l.getText().toString().endsWith("Are you sure you want to quit?")));
        tap(waitFor(TextButton.class, b -> b.getText().toString().equals("Yes")));
        // Yes finishes the launcher activity; finishing is polled because it happens
        // asynchronously.
        assertTrue(app.waitFor(() -> app.launcher.isFinishing(), 20000));
    }

    // ---- helpers

    /** The device's back key. */
    private void back() throws Exception {
        // keyDown then keyUp on the shown screen's stage, both on the render thread; the keyUp
        // result is returned only to fill the Callable.
        call(() -> {
            BaseScreen screen = (BaseScreen) app.game.getScreen();
            screen.stage.keyDown(com.badlogic.gdx.Input.Keys.BACK);
            return screen.stage.keyUp(com.badlogic.gdx.Input.Keys.BACK);
        });
    }

    private void start(Intent intent) throws Exception {
        // Null starts with the default launch; otherwise the intent is given to the host at start.
        app = intent == null ? AppHost.start() : AppHost.start(intent);
        screen(MainMenuScreen.class);
        // Tests need a logged-in account and promo codes enabled, so both are awaited before any
        // tap.
        assertTrue(app.waitFor(() -> !Prefs.getRawString("internalID").isEmpty() && YatzyGame.promoEnabled, 20000));
    }

    private void assertPromoPopup(int chips) throws Exception {
        screen(PopupScreen.class);
        assertNotNull(waitFor(Label.class, l -> l.getText().toString().equals("Congratulations!")));
        assertEquals(chips, chips());
    }

    private int chips() throws Exception {
        return call(() -> Wallet.getInstance().getChips());
    }

    /**
     * Every read or change of game state goes through here, so it runs on the render thread.
     */
    private <T> T call(Callable<T> call) throws Exception {
        return app.onRenderThread(call);
    }

    @SuppressWarnings("unchecked")
    private <T> T screen(Class<T> type) throws Exception {
        // On timeout the message names the screen shown instead, which tells where navigation
        // stopped.
        assertTrue("no " + type.getSimpleName() + " but " + app.game.getScreen(), app.waitFor(() -> type.isInstance(app.game.getScreen()), 30000));
        return (T) app.game.getScreen();
    }

    private void tap(Object target) throws Exception {
        app.tap(target);
    }

    /** Waits for an actor of the shown screen's stage that meets the test. */
    private <T extends Actor> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
        // Polls for up to 30 s. The stage is re-read from the current screen each pass because the
        // screen may change, and waitFor on a false condition serves as a 100 ms sleep.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            T found = call(() -> find(((BaseScreen) app.game.getScreen()).stage.getRoot(), type, test));
            if (found != null) return found;
            app.waitFor(() -> false, 100);
        }
        throw new AssertionError("no such " + type.getSimpleName());
    }

    /**
     * Depth first, the actor itself before its children in child order; returns the first match or
     * null.
     */
    private static <T extends Actor> T find(Actor actor, Class<T> type, Predicate<T> test) {
        if (type.isInstance(actor) && test.test(type.cast(actor))) return type.cast(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

}
