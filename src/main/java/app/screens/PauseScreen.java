/*
 * Pauses a GameScreen by drawing it dimmed at 0.6 alpha, with popup sprite 1 centred as the panel
 * and a centred column of resume, sound, help and end buttons on top. The parent must be a
 * GameScreen: the end button's label and action both cast it to read the match mode and to flag a
 * user quit. Resume and back return to the parent, and end does the same before setting the quit
 * flag. The sound button flips the stored sound preference and rewrites its own label.
 * buildButtons must run before layoutMenu, which packs the finished column and centres it.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.Prefs;
import app.core.SoundManager;
import app.dice.GameMode;
import app.localization.LocalizedStrings;
import app.localization.Strings;

public class PauseScreen extends BaseScreen{

    /**
     * A semi-transparent overlay screen that suspends the current GameScreen.
     * Provides options to resume the game, toggle sound, view help, or surrender/exit.
     */

    // Main overlay menu layout container
    private VerticalGroup menu;

    // UI Buttons for game control and settings
    private TextButton endButton;
    private TextButton resumeButton;
    private TextButton soundButton;
    private TextButton helpButton;

    // Reusable styles and utilities
    private TextButton.TextButtonStyle buttonStyle;
    /**
     * Owned here and used only for the dimming rectangle, so dispose releases it.
     */
    private ShapeRenderer shapeRenderer;

    public PauseScreen(BaseScreen parent){
        super(parent.game);

        this.parentScreen = parent;
        skipClear = true;

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        buildButtons();
        layoutMenu();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAUSE_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        changeScreen(parentScreen);
        return false;
    }

    @Override
    public void drawContent(Batch spriteBatch) {

        // The panel sprite is centred by subtracting its size from the design size and halving the
        // rest.
        spriteBatch.draw(game.gameAssets.popups.get(1), (designWidth-game.gameAssets.popups.get(1).getWidth())/2, (designHeight-game.gameAssets.popups.get(1).getHeight())/2);

    }

    @Override
    public void render(float delta) {

        // Draw order gives the layering: parent frame, then the dim, then this screen's content
        // and stage via super.render.
        parentScreen.render(delta);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0,0,0,0.6f);
        shapeRenderer.rect(0,0,designWidth,designHeight);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        super.render(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }

    public void buildButtons(){
        menu = new VerticalGroup();
        menu.reverse();
        menu.space(10);

        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.down = game.gameAssets.blueButtons[2][1];
        buttonStyle.up = game.gameAssets.blueButtons[2][0];
        buttonStyle.font = game.gameAssets.bodyFont;

        soundButton = new TextButton(Strings.get(LocalizedStrings.soundLabel)  + ": " + (Prefs.isSoundOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel)), buttonStyle);
        helpButton = new TextButton(Strings.get(LocalizedStrings.helpLabel),buttonStyle);

        // In a MULTI match the same button is labelled surrender instead of end game. The action
        // is identical in both cases.
        if(((GameScreen)parentScreen).match.type == GameMode.Mode.MULTI){
            endButton = new TextButton(Strings.get(LocalizedStrings.surrenderLabel), buttonStyle);
        }
        else {
            endButton = new TextButton(Strings.get(LocalizedStrings.endGameLabel), buttonStyle);
        }

        resumeButton = new TextButton(Strings.get(LocalizedStrings.resumeLabel), buttonStyle);

        menu.addActor(resumeButton);
        menu.addActor(soundButton);
        menu.addActor(helpButton);
        menu.addActor(endButton);

        resumeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackPressed();

                if(game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_resume");
            }
        });

        endButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Control returns to the parent first, and only then is the quit flag set on it.
                onBackPressed();
                ((GameScreen)parentScreen).setUserQuit(true);

                if(game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_end_game");
            }
        });

        helpButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if(game.platformServices != null)
                    game.platformServices.openTutorial();

                if(game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_help");
            }
        });

        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The preference is flipped before the click sound plays, and the label is rebuilt
                // from the new value. The analytics event includes the resulting label text.
                Prefs.setSound(!Prefs.isSoundOn());
                SoundManager.playClick();

                soundButton.setText(Strings.get(LocalizedStrings.soundLabel)  + ": " + (Prefs.isSoundOn() ? Strings.get(LocalizedStrings.onLabel) : Strings.get(LocalizedStrings.offLabel)));

                if(game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_" + soundButton.getText().toString());
            }
        });
    }

    public void layoutMenu(){
        menu.pack();
        // The pack runs first so the width and height used for centring are the column's real
        // preferred size.
        menu.setPosition((designWidth-menu.getWidth())/2, (designHeight-menu.getHeight())/2);

        stage.addActor(menu);
    }

}
