/*
 * Lets the player pick a bet from GameData.coinValues before a multiplayer search, shown under the
 * shared action bar. Bet option buttons act as a single-choice group whose index is kept in
 * selectedBet, restored from and saved to game.lastBetParam. refreshState enables the play button
 * only while the chosen bet fits the player's chips, and it runs on build, on every bet click and
 * on show. Pressing play stores the bet value on the MultiGameMode session and moves to
 * SearchScreen.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import org.json.JSONException;
import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.MultiGameMode;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.table.ActionBar;
import app.table.BackgroundTextButton;
import app.table.OptionButton;

public class PreMultiScreen extends BaseScreen{

    /**
     * Lets the player choose a bet before starting a multiplayer game.
     * The play button is disabled while the selected bet exceeds the player's chips.
     */


    private TextButton.TextButtonStyle buttonStyle;
    private VerticalGroup betGroup;

    private MultiGameMode session;

    // Play button
    private BackgroundTextButton playButton;

    private OptionButton betButtons[];
    /**
     * Index into GameData.coinValues, not a coin amount. It starts at 0 when no saved bet can be
     * read.
     */
    private int selectedBet;


    public PreMultiScreen(BaseScreen parent, YatzyGame game){

        super(game);

        parentScreen = parent;
        // The action bar must exist before buildBetButtons, because refreshState flashes
        // actionBar.shopPanel.
        actionBar = new ActionBar(self());
        session = new MultiGameMode(game,"", 0, null);

        // The style must be ready before buildBetButtons passes it to every OptionButton.
        initStyle();
        buildBetButtons();

        layoutScreen();
    }

    private void initStyle(){

        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.down = new SpriteDrawable(game.gameAssets.betPlatesSmall[0]);
        buttonStyle.up = new SpriteDrawable(game.gameAssets.betPlatesSmall[0]);
        buttonStyle.checked = new SpriteDrawable(game.gameAssets.betPlatesSmall[1]);
        buttonStyle.font = game.gameAssets.titleFont;
        buttonStyle.fontColor = Color.WHITE;
    }

    protected void refreshState() {

        for(int i = 0;i < betButtons.length; ++i)
            betButtons[i].refreshLabel();

        // For example, with coinValues[selectedBet] = 500 and 300 chips, play is disabled and the
        // chip panel flashes. With 500 or more chips, play is enabled.
        if(selectedBet != -1 && GameData.coinValues[selectedBet] <= Wallet.getInstance().getChips()){
            playButton.setDisabled(false);
        }
        else{
            playButton.setDisabled(true);
            actionBar.shopPanel.flashChips();
        }

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PRE_MULTI_SCREEN;
    }

    @Override
    public boolean onBackPressed() {

        // Return to prev screen
        changeScreen(parentScreen != null ? parentScreen : new MainMenuScreen(game));
        SoundManager.playClick();
        return false;
    }

    @Override
    public void drawContent(Batch spriteBatch) {

        // The full-screen background is drawn with blending off.
        spriteBatch.disableBlending();
        spriteBatch.draw(game.gameAssets.resultBackground, 0,0,designWidth, designHeight);
        spriteBatch.enableBlending();
    }

    @Override
    public void show() {
        super.show();

        if(actionBar != null)
            actionBar.resetPanels();

        // Runs again on every show, so chips gained elsewhere, for example in the shop, re-enable
        // play on return.
        refreshState();

        if(session != null)
            session.refresh(game);
    }

    public void buildBetButtons(){

        // Create group for bet choices

        betGroup = new VerticalGroup(){

            @Override
            public float getPrefWidth() {
                return designWidth;
            }
        };
        betGroup.setWidth(designWidth);
        betGroup.reverse(true);

        BackgroundTextButton.BackgroundStyle playStyle = new BackgroundTextButton.BackgroundStyle();
        playStyle.up = game.gameAssets.blueButtons[2][0];
        playStyle.down = game.gameAssets.blueButtons[2][1];
        playStyle.font = game.gameAssets.bodyFont;
        playStyle.fontColor = Color.WHITE;

        playButton = new BackgroundTextButton(Strings.get(LocalizedStrings.startGameLabel), playStyle);
        playButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // A disabled button still receives clicks. The rate popup is shown once the game
                // is loaded and has not been rated yet, and otherwise the out-of-chips popup.
                if(playButton.isDisabled()) {
                    SoundManager.playSound(SoundManager.wrongClick);
                    if(YatzyGame.loaded && !Prefs.isRateShown())
                        PopupScreen.showPopup(self(), true, "", "", null, PopupScreen.PopupKind.RATE_NO_MONEY, null, null);
                    else
                        PopupScreen.showPopup(self(), true, Strings.get(LocalizedStrings.warningTitle), Strings.get(LocalizedStrings.outOfChipsMessage), null, PopupScreen.PopupKind.NO_CHIPS, null, null);
                    return;
                }

                SoundManager.playClick();

                // The session gets the coin amount, while lastBetParam saves the index, which is
                // what buildBetButtons restores.
                session.bet = GameData.coinValues[selectedBet];
                changeScreen(new SearchScreen(PreMultiScreen.this, session, null));

                try {
                    game.lastBetParam.put("bet", selectedBet);
                    Prefs.setString("last_bet_param", game.lastBetParam.toString());
                } catch (JSONException e) {
                }
            }
        });

        try {
            selectedBet = game.lastBetParam.getInt("bet");
        } catch (JSONException e) {
        }
        // A saved bet past the options (the list may have shrunk since it was saved) picks the first.
        if (selectedBet >= GameData.coinValues.length)
            selectedBet = 0;

        betButtons = new OptionButton[GameData.coinValues.length];

        for(int i = 0; i < betButtons.length; ++i){
            betButtons[i] = new OptionButton(game, buttonStyle, i, betButtons.length);
            betButtons[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    SoundManager.playClick();

                    // The button's own listener has already toggled it by the time this runs.
                    // Clicking the selected button leaves it unchecked, so it is checked again and
                    // one option always stays selected.
                    if(!((OptionButton)event.getListenerActor()).isChecked()){
                        ((OptionButton)event.getListenerActor()).setChecked(true);
                    }
                    else{
                        // Every other button is cleared and the clicked one's index becomes
                        // selectedBet.
                        for(int i = 0; i < betButtons.length; ++i){
                            if(!betButtons[i].equals(event.getListenerActor()))
                                betButtons[i].setChecked(false);
                            else
                                selectedBet = i;
                        }
                    }

                    refreshState();
                }
            });
            betGroup.addActor(betButtons[i]);
            // Only the restored index starts checked.
            betButtons[i].setChecked(i == selectedBet);
        }

        refreshState();
    }

    public void layoutScreen(){

        // Append to the stage
        stage.addActor(actionBar);
        // The play button's top edge sits bottomInset below the top of the design area.
        playButton.setPosition(designWidth/2, designHeight-bottomInset, Align.top);

        // Vertical container holding the bet buttons
        betGroup.layout();

        stage.addActor(betGroup);

        // Spread the free space between the bet buttons
        float betSpace = playButton.getY()-(actionBar.getY()+actionBar.getHeight())-betGroup.getPrefHeight();

        // The free height is split into children+2 equal parts, used as the gap between buttons
        // and as top and bottom padding. For example, 300 free px and 4 buttons give 50 px each: 3
        // gaps and 2 paddings use 250 px.
        betGroup.space(betSpace / (betGroup.getChildren().size+2));
        betGroup.padTop(betGroup.getSpace());
        betGroup.padBottom(betGroup.getSpace());
        betGroup.pack();

        // After packing with the new spacing, the group's bottom centre rests on top of the action
        // bar.
        betGroup.setPosition(designWidth/2, actionBar.getHeight(), Align.bottom);

        stage.addActor(playButton);
    }


}
