/*
 * Screen where the player picks a target score from a scrolling list and a bet on a slider before
 * starting a single-player game. The constructor builds styles, then widgets, then positions them.
 * buildUi restores the last option index and bet from game.lastGoalParam. The slider's
 * onValueChanged enables the play button only while the wallet covers the bet, and refreshes every
 * option's texts. A play click copies the chosen option and bet into a SingleGameMode, saves the
 * choice to Prefs and switches to the game screen.
 */
package app.screens;

import org.json.JSONException;
import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.SingleGameMode;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.table.ActionBar;
import app.table.OptionSlider;
import app.table.RateButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

public class GoalScreen extends BaseScreen {

    private TextButton.TextButtonStyle buttonStyle, selectedButtonStyle;
    private TextButton.TextButtonStyle toggleStyle;

    private RateButton[] options;
    private int selectedIndex;
    private OptionSlider betBar;
    private VerticalGroup content;
    private ScrollPane scrollPane;
    private TextButton playButton;
    private SingleGameMode goalRequest;

    public GoalScreen(BaseScreen parent, YatzyGame game) {
        super(game);
        parentScreen = parent;

        // Starts with empty values; bet, prize and target fields are only filled in when play is
        // clicked.
        goalRequest = new SingleGameMode(game, "", 0, 0, 0, 0);

        // Order matters: toggleStyle must exist before buildUi creates the option buttons, and
        // layoutContent uses the actionBar, content and playButton that buildUi creates.
        initStyles();
        buildUi();
        layoutContent();
    }

    private void initStyles() {
        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = game.gameAssets.blueButtons[1][0];
        buttonStyle.down = game.gameAssets.blueButtons[1][1];
        buttonStyle.font = game.gameAssets.bodyFont;
        buttonStyle.fontColor = Color.WHITE;

        selectedButtonStyle = new TextButton.TextButtonStyle(buttonStyle);
        selectedButtonStyle.up = game.gameAssets.greyButtons[1][0];
        selectedButtonStyle.down = game.gameAssets.greyButtons[1][1];
        selectedButtonStyle.fontColor.a = 0.7f;

        toggleStyle = new TextButton.TextButtonStyle();
        toggleStyle.down = new SpriteDrawable(game.gameAssets.betPlatesBig[0]);
        toggleStyle.up = new SpriteDrawable(game.gameAssets.betPlatesBig[0]);
        toggleStyle.checked = new SpriteDrawable(game.gameAssets.betPlatesBig[1]);
        toggleStyle.font = game.gameAssets.captionFont;
    }

    private void refreshOptions() {
        // Returns early while options is still null, which is the case when the slider's saved bet
        // is applied before the option buttons are built.
        if (options == null)
            return;

        for (int i = 0; i < options.length; i++) {
            if (options[i].isChecked()) {
                // Scrolls the checked option into view; each option's texts are then updated for
                // the current bet.
                scrollPane.scrollTo(options[i].getX(), options[i].getY(), options[i].getWidth(), options[i].getHeight());
            }
            options[i].updateTexts(betBar.currentValue());
        }
    }

    public void layoutContent() {
        stage.addActor(actionBar);

        // Align.top makes this y the button's top edge, horizontally centred on the design width.
        playButton.setPosition(designWidth / 2f, designHeight - bottomInset, Align.top);

        // Laid out first so getPrefHeight below measures the children before any spacing is added.
        content.layout();
        stage.addActor(content);

        // spread the free vertical space evenly between the children
        float freeSpace = playButton.getY() - (actionBar.getY() + actionBar.getHeight()) - content.getPrefHeight();
        // Example: play button at y 900, action bar top at 150, content preferred height 600 gives
        // 150 free; with 2 children each gap is 150 / 4 = 37.5, and the same value pads top and
        // bottom.
        content.space(freeSpace / (content.getChildren().size + 2));
        content.padTop(content.getSpace());
        content.padBottom(content.getSpace());
        content.pack();
        // The bottom edge of the packed group is placed at a y equal to the action bar's height.
        content.setPosition(designWidth / 2f, actionBar.getHeight(), Align.bottom);

        // Added last, so the stage draws it over the content.
        stage.addActor(playButton);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PRE_SINGLE_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        // Returns to the screen that opened this one, or to a new main menu when none was given.
        changeScreen(parentScreen == null ? new MainMenuScreen(game) : parentScreen);
        SoundManager.playClick();
        return false;
    }

    @Override
    public void drawContent(Batch batch) {
        // The background is drawn opaque over the whole design area; blending is switched back on
        // so later drawing blends normally.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void show() {
        super.show();

        if (actionBar != null)
            actionBar.resetPanels();
        if (betBar != null) {
            // Re-checks chips against the bet, because the wallet may have changed while another
            // screen was shown.
            betBar.onValueChanged();
        }
        if (goalRequest != null)
            goalRequest.refresh(game);
    }

    public void buildUi() {
        actionBar = new ActionBar(self());

        // Reports the full design width as its preferred width so pack keeps it that wide; with
        // reverse, children show last added first, putting the slider above the scroll pane.
        content = new VerticalGroup() {
            @Override
            public float getPrefWidth() {
                return designWidth;
            }
        };
        content.setWidth(designWidth);
        content.reverse(true);

        TextButton.TextButtonStyle playStyle = new TextButton.TextButtonStyle();
        playStyle.up = game.gameAssets.blueButtons[2][0];
        playStyle.down = game.gameAssets.blueButtons[2][1];
        playStyle.font = game.gameAssets.bodyFont;
        playStyle.fontColor = Color.WHITE;

        playButton = new TextButton(Strings.get(LocalizedStrings.startGameLabel), playStyle);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The listener still fires on a disabled button. That click plays the wrong-click
                // sound and opens the rate popup if the game is loaded and rating has not been
                // shown yet; otherwise it shows the out-of-chips warning.
                if (playButton.isDisabled()) {
                    SoundManager.playSound(SoundManager.wrongClick);
                    if (YatzyGame.loaded && !Prefs.isRateShown()) {
                        PopupScreen.showPopup(self(), true, "", "", null, PopupScreen.PopupKind.RATE_NO_MONEY, null, null);
                    } else {
                        PopupScreen.showPopup(self(), true, Strings.get(LocalizedStrings.warningTitle), Strings.get(LocalizedStrings.outOfChipsMessage), null, PopupScreen.PopupKind.NO_CHIPS, null, null);
                    }
                    return;
                }

                SoundManager.playClick();

                // Nothing happens unless an option is selected.
                if (selectedIndex >= 0) {
                    goalRequest.bet = betBar.currentValue();
                    goalRequest.prizeChips = options[selectedIndex].amount;
                    goalRequest.prizeRolls = options[selectedIndex].cost;
                    goalRequest.targetScore = options[selectedIndex].goal;

                    try {
                        // Saves the option index and bet so the next visit restores them; a JSON
                        // failure is ignored and the game still starts.
                        game.lastGoalParam.put("target_id", selectedIndex);
                        game.lastGoalParam.put("bet", goalRequest.getBet());
                        Prefs.setString("last_goal_param", game.lastGoalParam.toString());
                    } catch (JSONException e) {

                    }

                    // The server is told of the start with the bet before the screen changes.
                    ServerApi.startSinglePlayer(goalRequest.getBet());
                    changeScreen(new GameScreen(game, goalRequest));
                }
            }
        });

        // With no saved "target_id", or one past the options (the list may have shrunk since it
        // was saved), the first option is chosen.
        try {
            selectedIndex = game.lastGoalParam.getInt("target_id");
        } catch (JSONException e) {
            selectedIndex = 0;
        }
        if (selectedIndex >= GameData.goalScores.length)
            selectedIndex = 0;

        betBar = new OptionSlider(game, selectedIndex) {
            @Override
            public void onValueChanged() {
                // Example: 500 chips and a bet of 1000 disables play and flashes the shop panel's
                // chip display.
                if (Wallet.getInstance().getChips() >= this.currentValue() && selectedIndex >= 0) {
                    playButton.setDisabled(false);
                } else {
                    actionBar.shopPanel.flashChips();
                    playButton.setDisabled(true);
                }

                refreshOptions();
            }

            @Override
            protected void setParent(Group parent) {
                // Called when the slider is added to content; after layout the saved bet is
                // applied again, and a missing "bet" key leaves the value unchanged.
                super.setParent(parent);
                betBar.layout();
                try {
                    betBar.setValue(game.lastGoalParam.getInt("bet"));
                    refreshOptions();
                } catch (JSONException e) {

                }
            }
        };

        try {
            betBar.setValue(game.lastGoalParam.getInt("bet"));
            // At this point options is still null, so this call returns at once.
            refreshOptions();
        } catch (JSONException e) {

        }

        final VerticalGroup optionGroup = new VerticalGroup();
        // Options are shown last to first, putting the first option at the bottom.
        optionGroup.reverse();

        // One option for each entry of GameData.goalScores.
        options = new RateButton[GameData.goalScores.length];

        for (int i = 0; i < options.length; i++) {
            options[i] = new RateButton(game, toggleStyle, i, betBar.currentValue());
            options[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.playClick();

                    // The button has already toggled itself when this runs, so unchecked means the
                    // selected option was clicked again; it is rechecked and the selection is
                    // unchanged.
                    if (!((RateButton) event.getListenerActor()).isChecked()) {
                        ((RateButton) event.getListenerActor()).setChecked(true);
                        return;
                    }

                    // Unchecks every other option and records the clicked one's index.
                    for (int i = 0; i < options.length; i++) {
                        if (!options[i].equals(event.getListenerActor())) {
                            options[i].setChecked(false);
                        } else {
                            selectedIndex = i;
                        }
                    }

                    // The slider's values are reset for the newly chosen option.
                    betBar.setValues(selectedIndex);
                }
            });

            optionGroup.addActor(options[i]);
            // Only the restored index starts checked.
            options[i].setChecked(i == selectedIndex);
        }

        scrollPane = new ScrollPane(optionGroup) {
            @Override
            public float getPrefHeight() {
                // About four option plates fit in view; the rest scroll.
                return game.gameAssets.betPlatesBig[0].getHeight() * 4.05f;
            }
        };
        scrollPane.pack();
        // Now that the pane is sized, the checked option is scrolled into view.
        refreshOptions();

        content.addActor(scrollPane);
        // Adding the slider to a group runs its setParent override, which re-applies the saved
        // bet.
        content.addActor(betBar);
    }
}
