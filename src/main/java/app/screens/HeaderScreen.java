/*
 * Hosts three pages, a stats panel, a bonus chips widget and a shop panel, that slide over the
 * parent screen, which keeps rendering underneath. switchTo picks a slide from the pair of old and
 * new panels and runs it through animateTransition. It then records the new panel and updates the
 * action bar. Each page is built on first request by its getter, which also cancels any actions
 * still running on it. Back slides the current page out and returns to the parent screen, and
 * handleLogin applies purchase and reward results before running show again.
 */
package app.screens;

import app.core.Prefs;
import app.core.SoundManager;
import app.dice.Wallet;
import app.table.ActionBar;
import app.table.ActionBar.PanelKind;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import java.util.HashMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class HeaderScreen extends BaseScreen {

    /**
     * This static shop tab request is shared by all instances. It is used once and reset to null,
     * either when the shop page is first built or when switchTo(SHOP) runs while the shop is
     * already showing.
     */
    public static ShopPanel.ShopTab pendingCategory = null;

    protected WidgetGroup userPage;
    protected WidgetGroup prizePage;
    protected WidgetGroup shopPage;

    private PanelKind currentPanel;

    /**
     * Set by the first back press, so later presses do nothing while the page slides out.
     */
    boolean closing = false;

    public HeaderScreen(BaseScreen parent, PanelKind panel) {
        super(parent.game);
        this.parentScreen = parent;

        // The action bar must exist and be on the stage before switchTo, because switchTo calls
        // actionBar.setMode.
        initNavigation();
        attachNavigation();

        skipClear = true;
        // currentPanel is still null here, so the first page always enters with the DOWN slide.
        switchTo(panel);

    }

    enum Transition {
        DOWN, LEFT, RIGHT, UP, SLIDE_UP, SLIDE_DOWN
    }


    /**
     * The new page starts one screen away and both pages move the same distance over 0.5s. The old
     * page is removed when its slide ends. DOWN ignores oldPage, and UP ignores both arguments.
     */
    private void animateTransition(final WidgetGroup oldPage, final WidgetGroup newPage, Transition transition) {
        // Each branch that adds a new page sends it to the back of the stage, so it draws behind
        // the action bar and the outgoing page. It also becomes the first stage actor, whose y
        // drawContent uses for the background.
        switch (transition) {

            case DOWN:
                stage.addActor(newPage);
                newPage.setPosition(0, -designHeight);
                newPage.toBack();
                newPage.addAction(moveTo(0, 0, 0.5f, Interpolation.pow5Out));
                SoundManager.playSound(SoundManager.pickDown);
                break;
            // The new page starts at x = designWidth, and both pages move by -designWidth, so the
            // new page ends at 0 and the old one at -designWidth before it is removed. moveBy is
            // relative and only starts on the next act, so adding it before setPosition still ends
            // at the right place. RIGHT, SLIDE_DOWN and SLIDE_UP mirror this on their own axis and
            // direction.
            case LEFT:
                newPage.addAction(moveBy(-designWidth, 0, 0.5f, Interpolation.pow5Out));
                oldPage.addAction(sequence(moveBy(-designWidth, 0, 0.5f, Interpolation.pow5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        oldPage.remove();
                    }
                })));

                stage.addActor(newPage);
                newPage.setPosition(designWidth, 0);
                newPage.toBack();

                break;
            case RIGHT:
                newPage.addAction(moveBy(designWidth, 0, 0.5f, Interpolation.pow5Out));
                oldPage.addAction(sequence(moveBy(designWidth, 0, 0.5f, Interpolation.pow5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        oldPage.remove();
                    }
                })));

                stage.addActor(newPage);
                newPage.setPosition(-designWidth, 0);
                newPage.toBack();
                break;
            case UP:

                // changeScreen runs only after the 0.5s slide ends. The action goes to the page
                // named by currentPanel, and that page's getter clears its actions first.
                SequenceAction action = sequence(moveBy(0, -designHeight, 0.5f, Interpolation.pow5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        changeScreen(parentScreen);

                    }
                }));
                // slide the current page out, then return to the parent screen
                switch (currentPanel) {
                    case PRIZE:
                        getPrizePage().addAction(action);
                        break;
                    case SHOP:
                        getShopPage().addAction(action);
                        break;
                    case USER:
                        getUserPage().addAction(action);
                        break;
                }
                SoundManager.playSound(SoundManager.pickUp);

                break;
            case SLIDE_DOWN:
                newPage.addAction(moveBy(0, -designHeight, 0.5f, Interpolation.pow5Out));
                oldPage.addAction(sequence(moveBy(0, -designHeight, 0.5f, Interpolation.pow5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        oldPage.remove();
                    }
                })));
                stage.addActor(newPage);
                newPage.setPosition(0, designHeight);
                newPage.toBack();

                break;
            case SLIDE_UP:
                newPage.addAction(moveBy(0, designHeight, 0.5f, Interpolation.pow5Out));
                oldPage.addAction(sequence(moveBy(0, designHeight, 0.5f, Interpolation.pow5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        oldPage.remove();
                    }
                })));

                stage.addActor(newPage);
                newPage.setPosition(0, -designHeight);
                newPage.toBack();

                break;
        }
    }


    @Override
    public void handleLogin(HashMap response) {
        // purchase and ad reward results
        if (response != null) {
            // Both flags are compared with the string "1". A successful purchase is logged, handed
            // to the shop panel only when the shop is the current panel, and its sku is then used
            // as a preference key set to an empty string.
            if (response.containsKey("success") && response.get("success").equals("1")) {

                if (game.platformServices != null) {
                    game.platformServices.logEvent("inapp", response, false);
                }

                if (currentPanel == PanelKind.SHOP) {
                    ((ShopPanel) shopPage).handlePurchase((String) response.get("sku"));
                }
                Prefs.setString((String) response.get("sku"), "");
            }

            // The reward resets the chips through getPrizePage, which builds the bonus widget if
            // none exists yet and clears its running actions.
            if (response.containsKey("rewarded") && response.get("rewarded").equals("1")) {
                ((BonusChipsWidget) getPrizePage()).resetChips(false);
            }
        }

        super.handleLogin(response);

        // show runs again so the action bar panels, and on the user page the stats, are refreshed.
        // Any exception is caught here and, only when platform services exist, logged as an error
        // event with its message and place.
        try {
            show();
        } catch (Exception e) {
            if (game.platformServices != null) {
                HashMap data = new HashMap();
                data.put("type", e.getMessage());
                data.put("place", "header callback");
                game.platformServices.logEvent("error", data, false);
            }
        }
    }

    @Override
    public ScreenType getScreenType() {
        // HEADER_STAT_SCREEN is also the fallback for any other value.
        switch (currentPanel) {
            case PRIZE:
                return ScreenType.HEADER_BONUS_SCREEN;
            case SHOP:
                return ScreenType.HEADER_STORE_SCREEN;
            case USER:
                return ScreenType.HEADER_STAT_SCREEN;
            default:
                return ScreenType.HEADER_STAT_SCREEN;
        }
    }

    @Override
    public boolean onBackPressed() {

        if (closing) return false;
        closing = true;
        // UP ignores its page arguments and slides the page of currentPanel. The action bar mode
        // is cleared at once, not when the slide ends.
        animateTransition(null, null, Transition.UP);

        actionBar.setMode(null);
        return false;
    }

    @Override
    public void trackScreenView() {
        // The screen view is reported only when no time bonus remains.
        if (Wallet.getInstance().getTimeBonusRemaining() <= 0) {
            super.trackScreenView();

        }
    }

    @Override
    public void drawContent(Batch batch) {
        batch.disableBlending();
        // The y comes from the first stage actor, the page most recently sent to back, so the
        // backdrop moves with that page. During DOWN it starts at -designHeight and reaches 0
        // after 0.5s.
        batch.draw(game.gameAssets.resultBackground, 0f, stage.getActors().first().getY(), designWidth, designHeight);
        batch.enableBlending();

    }

    @Override
    public void render(float delta) {
        // The parent screen is rendered first so it shows beneath this screen's pages.
        parentScreen.render(delta);
        super.render(delta);
    }


    public WidgetGroup getPrizePage() {
        if (prizePage == null) {
            prizePage = new BonusChipsWidget(this);
        }
        // Clearing the actions cancels any slide or pending removal already queued on the page. A
        // page taken back in the middle of a transition is therefore not removed when its old
        // slide would have ended.
        prizePage.clearActions();

        return prizePage;
    }


    @Override
    public void show() {
        super.show();

        if (actionBar != null) actionBar.resetPanels();

        // Only the user page is refreshed on show. It exists whenever currentPanel is USER,
        // because switchTo built it through getUserPage.
        switch (currentPanel) {


            case USER:
                ((StatsPanel) userPage).refresh();
                break;
        }

    }

    public WidgetGroup getUserPage() {
        if (userPage == null) {
            userPage = new StatsPanel(this);
        }
        userPage.clearActions();
        return userPage;
    }

    public WidgetGroup getShopPage() {
        if (shopPage == null) {
            // The pending tab goes to the new shop panel and is cleared, so it applies only once.
            shopPage = new ShopPanel(this, pendingCategory);
            pendingCategory = null;
        }
        shopPage.clearActions();

        return shopPage;
    }

    public void initNavigation() {
        actionBar = new ActionBar(this);
    }

    public void attachNavigation() {
        stage.addActor(actionBar);
    }

    public void switchTo(PanelKind panel) {


        // From no panel, every page enters with DOWN. Moves to or from the user page are vertical,
        // while moves between prize and shop are horizontal: PRIZE to SHOP is LEFT and SHOP to
        // PRIZE is RIGHT. Choosing the current panel again runs no animation.
        switch (panel) {
            case USER:
                if (currentPanel == null) {
                    animateTransition(null, getUserPage(), Transition.DOWN);
                } else {
                    switch (currentPanel) {
                        case PRIZE:
                            animateTransition(getPrizePage(), getUserPage(), Transition.SLIDE_UP);
                            break;
                        case SHOP:
                            animateTransition(getShopPage(), getUserPage(), Transition.SLIDE_UP);
                            break;
                    }
                }
                break;

            case SHOP:
                if (currentPanel == null) {
                    animateTransition(null, getShopPage(), Transition.DOWN);
                } else {
                    switch (currentPanel) {
                        case PRIZE:
                            animateTransition(getPrizePage(), getShopPage(), Transition.LEFT);
                            break;
                        case SHOP:
                            // With the shop already showing and pendingCategory set to CHIPS, the
                            // shop switches to its chips tab and the request is then cleared;
                            // without a request nothing happens.
                            if (pendingCategory != null) {
                                switch (pendingCategory) {
                                    case PROMO:
                                        ((ShopPanel) getShopPage()).switchTab(((ShopPanel) getShopPage()).promoButton);
                                        break;
                                    case ITEMS:
                                        ((ShopPanel) getShopPage()).switchTab(((ShopPanel) getShopPage()).itemsButton);
                                        break;
                                    case CHIPS:
                                        ((ShopPanel) getShopPage()).switchTab(((ShopPanel) getShopPage()).chipsButton);
                                        break;
                                }
                                pendingCategory = null;
                            }
                            break;
                        case USER:
                            animateTransition(getUserPage(), getShopPage(), Transition.SLIDE_DOWN);
                            break;
                    }
                }
                break;
            case PRIZE:
                if (currentPanel == null) {
                    animateTransition(null, getPrizePage(), Transition.DOWN);

                } else {
                    switch (currentPanel) {
                        case SHOP:
                            animateTransition(getShopPage(), getPrizePage(), Transition.RIGHT);

                            break;
                        case USER:
                            animateTransition(getUserPage(), getPrizePage(), Transition.SLIDE_DOWN);

                            break;
                    }
                }
                break;
        }

        // currentPanel is updated only after the transition, because the transitions read the old
        // value.
        currentPanel = panel;
        actionBar.setMode(panel);

        // The ad manager is told only after currentPanel is set, so getScreenType on this screen
        // already reports the new panel.
        if (game.adManager != null) {
            game.adManager.onScreenChanged(this);
        }
    }
}
