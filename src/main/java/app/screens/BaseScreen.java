/*
 * Base class for the game's screens: it builds a y-down orthographic camera and a FitViewport at
 * the design size, a SpriteBatch owned by the screen, and a Stage that reads input from the moment
 * show() makes it the input processor. Each frame, render() clears to black unless skipClear is
 * set, acts the stage, lets drawContent paint a background through the batch, and then draws the
 * stage. The stage turns a matched BACK or ESCAPE press into onBackPressed() and drops touches
 * while input is blocked. show() also logs the first view, tells the ad components which screen is
 * current and applies a pending promo code on menu and result screens.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.HashMap;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.dice.LoginType;
import app.dice.Wallet;
import app.net.ServerApi;
import app.table.ActionBar;

public abstract class BaseScreen extends ScreenAdapter {

    public enum ScreenType {
        SPLASH_SCREEN, MAIN_SCREEN, SETTINGS_SCREEN, PAUSE_SCREEN, PRE_MULTI_SCREEN, PRE_SINGLE_SCREEN,
        GIFT_SCREEN, TOURNAMENT_SCREEN, RESULT_SCREEN_MULTI,
        RESULT_SCREEN_SINGLE, RESULT_SCREEN_TOURNAMENT, HEADER_STAT_SCREEN, HEADER_STORE_SCREEN,
        HEADER_BONUS_SCREEN,
        POPUP_DIALOG, SEARCH_SCREEN, GAME_SCREEN_SINGLE, GAME_SCREEN_MULTI, GAME_SCREEN_TOURNAMENT,
        OFFER_SCREEN, FAME_SCREEN,CROSS_PROMO,CONSENT_SCREEN
    }

    public static float originY = 0;
    /**
     * designHeight is fixed at 1280 and designWidth keeps the device aspect ratio, 1280 * width /
     * height, read once when the class loads, so Gdx.graphics must already exist by then; a 1080
     * by 1920 portrait display gives 1280 / (1920 / 1080) = 720.
     */
    public static float designHeight = 1280.0f,
            designWidth = 1280.0f/
                    ((Gdx.graphics.getHeight()*1.0f)/(Gdx.graphics.getWidth()*1.0f));


    public abstract ScreenType getScreenType();
    public abstract boolean onBackPressed(); // returns if game should exit

    public static float uiScaleX = 1.0f;
	public static float uiScaleY = 1.0f;

    public static float adBannerHeight = 115;
	public static float adBannerWidth = 1000;
	public static float topInset = 5;

    /**
     * firstShow limits trackScreenView to the first show(). drawBackground is cleared by the base
     * drawContent, so only subclasses that override drawContent keep the batch pass in render.
     */
    private boolean firstShow = true, drawBackground = true;
	protected OrthographicCamera camera;
	protected Viewport viewport;
	public YatzyGame game;
	public Stage stage;
	protected boolean skipClear;
	protected Batch batch;
	public BaseScreen parentScreen;
	protected ActionBar actionBar;
	private boolean inputBlocked;
	public static float bottomInset = 0;
    /**
     * Copies login results from the map into Prefs and Wallet, sets the account type, registers
     * the account with the server after the fields are stored, resets the action bar panels and
     * logs an auth event; empty email, name or image values leave the stored ones unchanged, and a
     * null map does nothing.
     */
    public void handleLogin(HashMap map){
        GameUtils.logDebug("callback at "+getScreenType().toString());
        GameUtils.logDebug("map "+ ( map==null ? "null" : map.toString() ));

        if( null != map ){
            if( map.containsKey("fb_id")){
                Prefs.setAccountId((String) map.get("fb_id"));
                Prefs.setAccountType(LoginType.FB);
                String email = (String)map.get("email");
                if (null != email && !email.isEmpty())
                    Prefs.setEmail(email);
                String name = (String)map.get("name");
                 if (null != name && !name.isEmpty())
                     Wallet.getInstance().setUserName((String)map.get("name"));
                 String image = (String)map.get("image");
                 if (null != image && !image.isEmpty())
                     Prefs.setFbIcon(image);
                ServerApi.registerNewAccount(null);
                if( null != actionBar )
                    actionBar.resetPanels();
                if( null != game.platformServices)
                    game.platformServices.logEvent("fb_auth", null, false);

            }
            // This check is independent of the fb_id one, so a map holding both keys runs both
            // branches and the native account id, taken from "id", is the one left stored.
            if( map.containsKey("native_auth")){
                Prefs.setAccountId((String) map.get("id"));
                Prefs.setAccountType(LoginType.NATIVE_LOGIN);
                String email = (String)map.get("email");
                if (null != email && !email.isEmpty())
                    Prefs.setEmail(email);
                String name = (String)map.get("name");
                if (null != name && !name.isEmpty())
                    Wallet.getInstance().setUserName((String)map.get("name"));
                ServerApi.registerNewAccount(null);
                if( null != actionBar )
                    actionBar.resetPanels();
                if( null != game.platformServices)
                    game.platformServices.logEvent("native_auth", null, false);

            }

        }
    }

	/**
	 * The stage is built on this screen's viewport and batch, so stage and background drawing
	 * share one camera and projection.
	 */
	public BaseScreen(final YatzyGame game){
	    super();
		this.game = game;
		camera = new OrthographicCamera();
		camera.setToOrtho(true, designWidth, designHeight);
		viewport = new FitViewport(designWidth, designHeight, camera);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);
		stage = new Stage(viewport, batch) {
		    // lastKey holds the BACK or ESCAPE key whose key-down this stage saw; any other
		    // key-down resets it to -1.
		    private int lastKey = -1;
			@Override
			public boolean keyDown(int keyCode) {
			    if( keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)
			        lastKey = keyCode;
			    else{
                    lastKey = -1;
                }
                return super.keyDown(keyCode);
			}

			@Override
            public boolean keyUp(int keyCode) {
                if( keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
                    // A key-up whose key-down was not seen here, such as a press that began before
                    // this stage took input, is ignored.
                    if( keyCode != lastKey)
                        return false;
                    lastKey = -1;
                   // A handled back key still returns false; the app exits only when onBackPressed
                   // returns true.
                   if ( onBackPressed())
                        Gdx.app.exit();
                }else
                    return super.keyUp(keyCode);
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // While setInputBlocked(true) is in force, touches, drags and releases are all
                // dropped before reaching any actor; key input is not blocked.
                if (isInputBlocked()) return false;
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                if (isInputBlocked()) return false;
                return super.touchDragged(screenX, screenY, pointer);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (isInputBlocked()) return false;
                return super.touchUp(screenX, screenY, pointer, button);
            }
		};

		stage.setDebugAll(YatzyGame.debugMode);

		stage.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		        super.clicked(event, x, y);
		    }
		});
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		viewport.setScreenWidth(width);
		viewport.setScreenHeight(height);
		// Passing true re-centres the camera, keeping the design area centred and letterboxed in
		// the new window.
		viewport.update(width, height, true);
    }

	@Override
	public void resume() {
		super.resume();
	    // Calling show() again gives the stage input back and repeats the ad notifications after a
	    // resume; firstShow keeps the view from being logged twice.
	    show();
	}

	@Override
	public void dispose() {
		super.dispose();
		stage.dispose();
		// The stage was given this screen's own batch, so it does not dispose it.
		batch.dispose();
	}

	protected void trackScreenView(){
        if( null == game.adModule )
            return;
		// Each screen type is logged only once, because the check uses the type name that
		// logScreen records.
		if (!game.adModule.isScreenLogged(getScreenType().toString()))
			game.adModule.logScreen(game, getScreenType().toString());
	}

	@Override
	public void show() {
	    if( null != Gdx.input) {
            // Gdx.input is checked for null before the stage is set as the input processor.
            Gdx.input.setInputProcessor(stage);
        }
	    if (firstShow) {
			trackScreenView();
			firstShow = false;
		}
		if( null != game.adModule )
            game.adModule.setCurrentScreen(getScreenType().toString());
        if( null != game.adManager)
            game.adManager.onScreenShown(this);
        // Only these menu and result screens consume a pending promo code; game and popup screens
        // leave it for later.
        switch (getScreenType()){
            case MAIN_SCREEN:
            case SETTINGS_SCREEN:
            case HEADER_BONUS_SCREEN:
            case HEADER_STORE_SCREEN:
            case HEADER_STAT_SCREEN:
            case PRE_SINGLE_SCREEN:
            case PRE_MULTI_SCREEN:
            case TOURNAMENT_SCREEN:
            case RESULT_SCREEN_SINGLE:
            case RESULT_SCREEN_MULTI:
            case RESULT_SCREEN_TOURNAMENT:
            case FAME_SCREEN:
                // a pending message is shown once, then cleared
                if( null != game.getPendingPromoCode()) {
                    String promoCode = game.getPendingPromoCode();
                    game.setPendingPromoCode(null);
                    game.applyPromoCode(this, promoCode);
                }
                break;
            default:
                break;
        }
	}

	public boolean isInputBlocked() {
		return inputBlocked;
	}

	public BaseScreen self(){
		return this;
	}

	public void drawContent(Batch batch){
		// On the first frame, render calls this inside begin/end, drawBackground goes false, and
		// later frames skip the batch pass.
		drawBackground = false;
	}

	public void changeScreen(final BaseScreen nextScreen){
		if( null != game.adManager)
            game.adManager.onScreenChanged((BaseScreen) game.getScreen(), nextScreen);
        game.setScreen(nextScreen);
	}

	public void setInputBlocked(boolean inputBlocked) {
		this.inputBlocked = inputBlocked;
	}


	@Override
	public void render(float delta) {
		// Clear the game screen with Black
		if (!skipClear){
			// Subclasses set skipClear to draw over the previous frame's contents.
			Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}

		// The projection matrix is set again each frame so any change to the camera since the last
		// frame also reaches the batch.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		stage.act(delta);
        if(drawBackground) {
            batch.begin();
            drawContent(batch);
            batch.end();
        }
        stage.draw();
	}
}
