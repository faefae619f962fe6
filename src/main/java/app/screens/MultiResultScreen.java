/*
 * Shows the outcome of a two-player match and what follows from it. The constructor compares both
 * players' total points to choose win, draw or lose, pays chips on a win and plays music. It then
 * builds the buttons and stacks the screen: the action bar, two player columns, a result banner,
 * and either a share column (win) or a consolation panel (draw or lose). In the consolation panel
 * the first click on one of four buttons grants that button's chip, if it holds a chip of kind
 * CHIPS. It then sets consolationState to OPEN, and the panel's act reveals the other buttons one
 * by one through the shared revealIndex. show enables "play again" only while the chips cover the
 * bet, and back returns to the main menu and frees the opponent's avatar texture.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import services.Analytics;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.RateHelper;
import app.core.SoundManager;
import app.dice.GameMode;
import app.dice.MultiGameMode;
import app.dice.Player;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.table.ActionBar;
import app.table.BackgroundTextButton;
import app.table.ChipButton;
import app.table.ClickableCard;

/**
 * All match data comes from the finished mode given to the constructor. Chips, server report and
 * one-time prompts are all handled there, so each new instance repeats them.
 */
public class MultiResultScreen extends BaseScreen {

    /**
     * Seen from the owner's side; it picks the label colours, banner sprite, crowns and which
     * lower panel is built.
     */
    enum Outcome{
        WIN,LOSE,DRAW
    }

    /**
     * Only OPEN is ever tested. The field starts null, which behaves like NONE in every check.
     */
    enum ConsolationState{
        OPEN, NONE
    }

    private MultiGameMode match;
    private Player playerSide;
    private Player opponentSide;
    private Outcome outcome;
    private Array<ChipButton> consolationItems;
    private ConsolationState consolationState;
    /**
     * Shared by the click handler, which resets it to 0, and the panel's revealNext, which walks
     * it through consolationItems.
     */
    int revealIndex;
    /**
     * Set only on a win and stays 0 for draw and lose.
     */
    private int winBonus;
    private TextButton exitButton;
    private TextButton continueButton;

    public MultiResultScreen(YatzyGame game, GameMode mode) {
        super(game);

        // The mode must be a MultiGameMode, otherwise the cast throws ClassCastException.
        match = (MultiGameMode) mode;
        playerSide = mode.owner;
        opponentSide = match.opponent;

        // The owner wins only with strictly more points; equal totals are a draw and anything else
        // is a loss.
        if (opponentSide.getTotalPoints() < playerSide.getTotalPoints()) {
            outcome = Outcome.WIN;
            // The bonus is twice the bet, paid on top of the prize chips. For example, a bet of
            // 5 and 10 prize chips grant 10 + 10 = 20.
            winBonus = mode.getBet() * 2;
            // Chips are granted as soon as the screen is constructed, tagged with the reason
            // string.
            Wallet.getInstance().grantChips(winBonus + mode.getPrizeChips(), "multiplayer_win");
            SoundManager.playMusic(SoundManager.fanfare);
        } else if (opponentSide.getTotalPoints() == playerSide.getTotalPoints()) {
            outcome = Outcome.DRAW;
            SoundManager.playMusic(SoundManager.fanfareSad);
        }else{
            outcome = Outcome.LOSE;
            SoundManager.playMusic(SoundManager.fanfareSad);
        }

        // buildLayout must run first, because layoutResult positions the action bar and both buttons
        // it creates.
        buildLayout();
        layoutResult();
        // Reported after the layout is built, with the same match object whose points decided the
        // outcome.
        ServerApi.reportMultiplayerResult(match);
        // The flag is set before the name check, so the panel is offered at most once, and never
        // to users whose name does not start with "Player".
        if(!Prefs.getBoolean("was_popup")) {
            Prefs.setBoolean("was_popup", true);
            if(Wallet.getInstance().getUserName().startsWith("Player")) {
                ClickableCard panel = new ClickableCard(actionBar);
                panel.setPosition(designWidth / 2f, 0f, Align.bottom);
                stage.addActor(panel);
            }
        }
        // The toast is considered only once YatzyGame.ready is true, so a run where it is false
        // leaves the flag unset for a later visit.
        if(YatzyGame.ready) {
            if (!Prefs.getBoolean("warning_show")) {
                // The flag is set even when game.platformServices is null, so the toast is never retried.
                Prefs.setBoolean("warning_show", true);
                if(game.platformServices != null) {
                    game.platformServices.showToast(Strings.get(LocalizedStrings.adTrackingLimitMessage));
                }
            }
        }

    }

    /**
     * Builds the draw/lose panel: a gold caption below a row of four gift buttons, with the
     * half-bet chip hidden under one button chosen at random.
     */
    private WidgetGroup buildConsolationPanel() {
        VerticalGroup group = new VerticalGroup(){
            float timer;

            @Override
            public float getPrefWidth() {
                return designWidth;
            }

            // The timer keeps growing while no pick is made, so the first reveal comes on the
            // frame right after a click; after that one button opens every 0.15 s.
            @Override
            public void act(float delta) {
                super.act(delta);
                timer += delta;
                if(timer > 0.15f) {
                    if (consolationState == ConsolationState.OPEN) {
                        timer = 0f;
                        revealNext();
                    }
                }
            }

            // Opens at most one button per call. It skips the button that is already showing and
            // stops once the index passes the end. Example: a click on index 2 reveals 0, then 1,
            // then skips 2 and reveals 3, and the next call resets to NONE.
            private void revealNext() {
                if(revealIndex >= consolationItems.size) {
                    revealIndex = 0;
                    consolationState = ConsolationState.NONE;
                    return;
                }
                if(consolationItems.get(revealIndex).showChip){
                    //if shown already
                    revealIndex ++;
                }
                // Needed again because the skip above can push the index past the end when the
                // last button was the one clicked.
                if(revealIndex >= consolationItems.size) {
                    revealIndex = 0;
                    consolationState = ConsolationState.NONE;
                    return;
                }
                SoundManager.playSound(SoundManager.openSound);
                consolationItems.get(revealIndex++).showChip = true;
            }
        };
        // Reversed, so the caption added first ends up below the button row.
        group.reverse();
        group.space(40f);


        Label label = new Label(Strings.get(LocalizedStrings.consolationPrizeLabel), new Label.LabelStyle(game.gameAssets.bodyFont, Color.GOLD));
        group.addActor(label);

        consolationItems = new Array<>();
        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
        // The same drawable is used for up and down, so a pressed button looks unchanged.
        btnStyle.up = btnStyle.down = game.gameAssets.giftPlate;
        btnStyle.font = game.gameAssets.captionFont;

        HorizontalGroup row = new HorizontalGroup();
        // The prize is half the bet, truncated: a bet of 5 gives 2 chips and a bet of 1 gives 0.
        final ChipButton.Chip winPrize = new ChipButton.Chip(game, ChipButton.ChipKind.CHIPS, (int) (match.bet * 0.5f));

        for(int  i = 0; i < 4; i ++){
            ChipButton btn = new ChipButton(game, "", btnStyle);
            btn.showChip = false;
            btn.setPosition((designWidth - btn.getWidth() * 4) / 2f + i * btn.getWidth(), (designHeight - btn.getHeight() * 4) / 2f );

            btn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.playClick();
                    if(game.platformServices != null) {
                        game.platformServices.logEvent(getScreenType().toString() + "_consolation_prize");
                        game.platformServices.logEvent("consolation_clicked", null, false);
                    }
                    // Only the first pick counts: a button whose chip is already showing, or any
                    // button clicked while the others are being revealed, grants nothing.
                    if(((ChipButton)event.getListenerActor()).showChip || consolationState == ConsolationState.OPEN){
                        //if shown already
                        return;
                    }
                    ((ChipButton)event.getListenerActor()).showChip = true;
                    consolationState = ConsolationState.OPEN;
                    revealIndex = 0;

                    //grant chips
                    ChipButton.Chip chip = ((ChipButton)event.getListenerActor()).getChip();
                    if(chip != null) {
                        if (chip.kind == ChipButton.ChipKind.CHIPS) {
                            Wallet.getInstance().grantChips(chip.value, "consolation_prize");
                            ServerApi.syncPoints();
                            actionBar.resetPanels();
                            SoundManager.playMusic(SoundManager.freeRoll);
                        }
                    }
                }
            });
            consolationItems.add(btn);
            row.addActor(btn);
        }

        group.center().addActor(row);
        // size × nextFloat lies in [0, 4) and truncates to 0..3, never 4; e.g. 0.8 gives 3. Only
        // this button gets a chip set here.
        ChipButton btn = consolationItems.get((int)(consolationItems.size * GameUtils.getRandom().nextFloat()));
        btn.setChip(winPrize);

        // Packing sets the group to its preferred size, which layoutResult reads as the panel
        // height.
        group.pack();

        return group;
    }

    /**
     * Builds one player's column of name, masked avatar and score, with the score on top because
     * the group is reversed. A winner gets gold text and avatar border 1, others light grey and
     * border 0.
     */
    private VerticalGroup buildPlayerColumn(final Player player, boolean winner) {
        VerticalGroup column = new VerticalGroup();
        column.reverse();

        Label.LabelStyle nameStyle = new Label.LabelStyle(game.gameAssets.bodyFont, winner ? Color.GOLD: Color.LIGHT_GRAY);
        Label.LabelStyle scoreStyle = new Label.LabelStyle(game.gameAssets.titleFont, winner ? Color.GOLD: Color.LIGHT_GRAY);

        // Half the design width lets the two columns fill the width side by side; ellipsis
        // shortens names that do not fit.
        Label name = new Label(player.getName(), nameStyle) {
            @Override
            public float getPrefWidth() {
                return designWidth / 2f;
            }
        };
        name.setEllipsis(true);
        name.setAlignment(Align.center);
        name.setFontScale(0.6f, 1.1f);

        // Draws the border first, then the player's sprite over the same bounds, masked by
        // avatarDefs.get(2).
        Image avatarBg = new Image(new SpriteDrawable(game.gameAssets.avatarBorders.get(winner ? 1 : 0))){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                GameUtils.drawMasked(batch,
                                game.gameAssets.avatarDefs.get(2),
                                player.sprite,
                                getX(),
                                getY(),
                                getOriginX(),
                                getOriginY(),
                                getWidth(),
                                getHeight(),
                                getScaleX(),
                                getScaleY(),
                                getRotation());
            }
        };

        // The score background is centred on the label and drawn before the text so the digits
        // stay on top.
        Label score = new Label(GameUtils.formatWithSeparators(player.getTotalPoints(), 3), scoreStyle){
            @Override
            public void draw(Batch batch, float parentAlpha) {

                batch.draw(game.gameAssets.scoreBackground,
                                getX(Align.center) - game.gameAssets.scoreBackground.getWidth() / 2f,
                                getY(Align.center) - game.gameAssets.scoreBackground.getHeight() / 2f);
                super.draw(batch, parentAlpha);
            }
        };
        score.setFontScale(0.8f, 1.5f);

        column.addActor(name);
        column.addActor(avatarBg);
        column.addActor(score);
        return column;
    }

    /**
     * Builds the win-only column of a double-size chip icon, the bet and a share button. Sharing
     * needs platformServices; the text holds the opponent's name and the score as owner:opponent.
     */
    private WidgetGroup buildShareColumn() {

        BackgroundTextButton.BackgroundStyle style = new BackgroundTextButton.BackgroundStyle();
        style.up = game.gameAssets.blueButtons[2][0];
        style.down = game.gameAssets.blueButtons[2][1];
        style.font = game.gameAssets.bodyFont;
        style.fontColor = Color.WHITE;

        TextButton shareBtn = new TextButton(Strings.get(LocalizedStrings.shareResultLabel), style);
        shareBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                if(game.platformServices != null) {
                    HashMap<String, String> context = new HashMap<>();
                    context.put("place", "multi_result");
                    game.platformServices.logEvent("share", context, false);
                    String text = Strings.get(LocalizedStrings.wonAgainstLabel) + " " + opponentSide.getName() +
                                    " (" + playerSide.getTotalPoints() + ":" + opponentSide.getTotalPoints() + ")";
                    game.platformServices.share(text, null, new Analytics.ShareCallback() {
                        @Override
                        public void onShareResult(boolean complete) {
                            if(complete) {
                                game.platformServices.showToast("Sharing complete");
                            }
                        }
                    });
                }
            }
        });

        // Shows the bet next to the chip icon.
        Label chipLabel = new Label( String.valueOf(match.bet), new Label.LabelStyle(game.gameAssets.bodyFont, Color.GOLD));

        VerticalGroup column = new VerticalGroup() {
            @Override
            public float getPrefWidth() {
                return designWidth;
            }
        };
        column.reverse();
        column.space(10f);
        // width and height are overridden rather than set, so the group's layout and the draw call
        // both use twice the drawable's minimum size.
        column.addActor(new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.setColor(1f, 1f, 1f, parentAlpha);
                game.gameAssets.betChips[4][0].draw(batch,
                                getX(),
                                getY(),
                                getOriginX(),
                                getOriginY(),
                                getWidth(),
                                getHeight(),
                                getScaleX(),
                                getScaleY(),
                                getRotation());
            }

            @Override
            public float getHeight() {
                return game.gameAssets.betChips[4][0].getMinHeight() * 2f;
            }

            @Override
            public float getWidth() {
                return game.gameAssets.betChips[4][0].getMinWidth() * 2f;
            }
        });
        column.addActor(chipLabel);
        column.addActor(shareBtn);
        column.pack();
        return column;
    }

    /**
     * Creates the action bar and the exit and play-again buttons with one shared style; their
     * positions are set later in layoutResult.
     */
    public void buildLayout() {
        actionBar = new ActionBar(self());

        BackgroundTextButton.BackgroundStyle style = new BackgroundTextButton.BackgroundStyle();
        style.up = game.gameAssets.blueButtons[2][0];
        style.down = game.gameAssets.blueButtons[2][1];
        style.font = game.gameAssets.bodyFont;
        style.fontColor = Color.WHITE;
        style.disabled = game.gameAssets.greyButtons[2][0];
        style.pressedBackground = game.gameAssets.greyButtons[2][1];
        // A copy, so lowering its alpha to 0.7 does not change the shared WHITE constant used as
        // fontColor.
        style.disabledFontColor = new Color(style.fontColor);
        style.disabledFontColor.a = 0.7f;

        exitButton =  new TextButton(Strings.get(LocalizedStrings.exitLabel), style);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Exit goes through the same path as the back key, including the texture disposal
                // there.
                onBackPressed();

                if(game.platformServices != null) {
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_exit");
                }
            }
        });

        continueButton =  new BackgroundTextButton(Strings.get(LocalizedStrings.playAgainLabel), style);
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(game.platformServices != null) {
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_continue");
                }
                // Clicks still reach this listener while the button is disabled, so the disabled
                // case is handled here with a wrong-click sound and a popup.
                if(!continueButton.isDisabled()) {
                    SoundManager.playClick();
                    // A rematch keeps the same bet and the same match name.
                    MultiGameMode rematch = new MultiGameMode(game, "", match.getBet(), null);
                    changeScreen(new SearchScreen(self(), rematch, match.name));
                }else{
                    SoundManager.playSound(SoundManager.wrongClick);
                    // The rate popup is preferred while the game is loaded and rating has not been
                    // shown; otherwise the out-of-chips warning appears.
                    if(YatzyGame.loaded && !Prefs.isRateShown()) {
                        PopupScreen.showPopup(self(), true, "", "", null, PopupScreen.PopupKind.RATE_NO_MONEY, null , null);
                    }else {
                        PopupScreen.showPopup(self(), true, Strings.get(LocalizedStrings.warningTitle), Strings.get(LocalizedStrings.outOfChipsMessage), null, PopupScreen.PopupKind.NO_CHIPS, null, null);
                    }
                }
            }
        });
    }

    /**
     * Stacks all result widgets between the action bar and the top buttons and adds them to the
     * stage. It needs buildLayout to have run, since it reads the action bar and both buttons.
     */
    public void layoutResult() {

        //Offsets for ALL buttons!
        float btnOffsetX = (designWidth - game.gameAssets.resultTable.getWidth()) / 2;

        HorizontalGroup stats = new HorizontalGroup();
        // On a draw neither column is gold, because each flag tests only its own winning case.
        stats.addActor(buildPlayerColumn(playerSide, outcome == Outcome.WIN));
        stats.addActor(buildPlayerColumn(opponentSide, outcome == Outcome.LOSE));
        stats.space(0f);
        stats.pack();

        String resultText="";
        switch (outcome){
            case WIN:resultText = Strings.get(LocalizedStrings.winLabel); break;
            case LOSE:resultText = Strings.get(LocalizedStrings.loseLabel); break;
            case DRAW:resultText = Strings.get(LocalizedStrings.drawLabel); break;
        }

        Label result = new Label(resultText, new Label.LabelStyle(game.gameAssets.scoreFont, Color.BLACK)){

            // Chosen once when the label is made: sprite 1 for a win, 0 for draw or lose. It is
            // drawn across the full design width at the label's vertical centre, behind the text.
            Sprite banner =  game.gameAssets.resultOutcomes[outcome == Outcome.WIN ? 1 : 0].getSprite();
            @Override
            public void draw(Batch batch, float parentAlpha) {

                batch.draw(banner,
                               0f,
                               getY(Align.center) - banner.getHeight() / 2f,
                               designWidth,
                               banner.getHeight());
                super.draw(batch, parentAlpha);
            }

            // The preferred height equals the banner height, so the spacing maths reserves room
            // for the whole banner.
            @Override
            public float getPrefHeight() {
                return game.gameAssets.resultOutcomes[outcome == Outcome.WIN ? 1 : 0].getSprite().getHeight();
            }
        };
        result.setAlignment(Align.center);
        result.setFontScaleX(0.9f);

        Actor leftCrown = null;
        Actor rightCrown = null;
        if(outcome == Outcome.WIN){
            leftCrown = new Image(game.gameAssets.winCrown);
            rightCrown = new Image(game.gameAssets.winCrown);
        }

        Actor consolationPanel = null;
        // Every outcome is covered, so consolationPanel is never null when its height is read
        // below.
        switch (outcome){
            case WIN:
                consolationPanel = buildShareColumn();
            break;
            case DRAW:
                consolationPanel = buildConsolationPanel();
                break;
            case LOSE:
                consolationPanel = buildConsolationPanel();
                break;
        }

        // Both buttons hang from the same top line, inset by btnOffsetX from each side.
        exitButton.setPosition(btnOffsetX, designHeight - bottomInset, Align.topLeft);
        continueButton.setPosition(designWidth - btnOffsetX, designHeight - bottomInset, Align.topRight);

        // The free height between the action bar top and the buttons is split into four equal gaps
        // around stats, result and panel. Example: button y 1500, action bar 200, stats 400, result
        // 150, panel 350 gives (1500 − 1100) / 4 = 100.
        float offY = (continueButton.getY() - actionBar.getHeight() - stats.getHeight() - result.getHeight() - consolationPanel.getHeight()) / 4f;
        // Each widget sits one gap above the top of the one below it, so stats, result and panel
        // climb in that order.
        stats.setPosition(designWidth / 2f, actionBar.getY() + actionBar.getHeight() + offY, Align.bottom );
        result.setPosition(designWidth / 2f, stats.getY(Align.top) + offY, Align.bottom);
        consolationPanel.setPosition(designWidth / 2f, result.getY(Align.top) + offY, Align.bottom);

        stage.addActor(actionBar);
        stage.addActor(stats);
        stage.addActor(result);

        //Add crowns if win
        if(outcome == Outcome.WIN && leftCrown != null && rightCrown != null) {
            leftCrown.setPosition(result.getX() - leftCrown.getWidth() * 2, result.getY(Align.center) - leftCrown.getHeight() * 0.6f);
            rightCrown.setPosition(result.getX(Align.right) + rightCrown.getWidth(), result.getY(Align.center) - rightCrown.getHeight() * 0.6f);

            stage.addActor(leftCrown);
            stage.addActor(rightCrown);
        }

        // Stage order is draw order, so the panel and buttons are added last and draw above the
        // earlier widgets.
        stage.addActor(consolationPanel);
        stage.addActor(exitButton);
        stage.addActor(continueButton);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.RESULT_SCREEN_MULTI;
    }

    @Override
    public boolean onBackPressed() {
        // Always leaves for the main menu and returns false.
        SoundManager.playClick();
        changeScreen(new MainMenuScreen(game));
        //dispose textures
        if(!game.gameAssets.avatarDefs.get(1).equals(match.opponent.sprite)) {
            if(!game.gameAssets.avatarDefs.get(0).equals(match.opponent.sprite)) {
                match.opponent.sprite.getTexture().dispose();
            }
        }
        return false;
    }

    @Override
    public void trackScreenView() {
        // When requestRate returns true, the normal screen-view tracking is skipped for this show.
        if(!RateHelper.requestRate(this)) {
            super.trackScreenView();
        }
    }

    @Override
    public void drawContent(Batch batch) {
        // The full-screen background is opaque, so blending is turned off for it and turned back
        // on for everything drawn after.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void show() {
        super.show();
        // Refreshes the bar panels, e.g. after a win or consolation grant changed the balance.
        if(actionBar != null) {
            actionBar.resetPanels();
        }
        // Another match needs at least as many chips as the bet. This is re-checked on every show
        // because the balance may have changed while away.
        continueButton.setDisabled(Wallet.getInstance().getChips() < match.getBet());
    }
}
