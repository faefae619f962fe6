/*
 * Searches for a multiplayer opponent and runs the short reveal animation before a multiplayer
 * game starts. The constructor shows a status label and spinner and sends the search with this
 * screen as the response listener. A successful response fills the match with game id, server and
 * opponent (including cup and dice colours) and builds a statistics panel per player. A failed one
 * shows the message and a back button. render() then runs a fixed sequence: a random wait, the
 * versus layout with both panels animating, repeated rounds until their frame indexes differ, a
 * brief highlight of the winning panel and a change to GameScreen.
 */
package app.screens;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.core.GameUtils;
import app.core.SoundManager;
import app.dice.MultiGameMode;
import app.dice.Player;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.AnimatedSpriteActor;
import app.table.TimedRewardWidget;

public class SearchScreen extends BaseScreen implements ServerConnection.ResponseListener {
    private TextButton backButton;
    private Label statusLabel;
    private Image waitImage;
    private AnimatedSpriteActor spinner;
	private MultiGameMode match;
	private float countdownTimer;
	private float resultTimer;
	private TimedRewardWidget userPanel, opponentPanel;

    /**
     * Set once the higher panel has been reset, so the reset and setReady happen a single time.
     */
    boolean winnerMarked = false;
    /**
     * createButtons must run before createSpinner, which positions the label it creates, and the
     * search is sent last, once everything onResponse uses exists.
     */
    public SearchScreen(BaseScreen parent, MultiGameMode match, String lastGameId) {
        super(parent.game);
        this.match = match;
        parentScreen = parent;
        createButtons();
        createSpinner();
        ServerApi.searchMultiplayer(match.getBet(), lastGameId, this);
    }

    @Override
    public void onResponse(ServerConnection.Response response) {
		// The spinner is removed for every response, success or error.
		if( null!= spinner)
			spinner.remove();
		switch (response.type){
            case VALID_SUCCESS:
                try {
                    // These fields are required: if one is missing, the outer catch only logs it,
                    // no panels are built, and render's sequence never starts.
                    match.name = response.data.getString("multiplayer_game_id");
                    match.serverUrl = response.data.getString("server");
					match.opponent = new Player (response.data.getString("opponent_name"),
							response.data.getString("opponent_id"),  Player.PlayerType.REMOTE_1);
					try {
						// Each entry whose id starts with "cup" or "dices" sets a colour. A parse
						// error stops the loop at that entry, keeps any colours already set and
						// still goes on to build the panels.
						JSONArray items = response.data.getJSONArray("opponent_items");
						for( int i=0;i<items.length(); i++) {
						    String id = items.getJSONObject(i).getString("id");
                            if (id.startsWith("cup")) {

                                // An id that starts with "cup" and ends in white, red, black or
                                // gold sets cupColour to 0 to 3. Any other ending leaves cupColour
                                // unchanged.
                                if(id.endsWith("white"))
                                    match.opponent.cupColour = 0;
                                else if(id.endsWith("red"))
                                    match.opponent.cupColour = 1;
                                else if(id.endsWith("black"))
                                    match.opponent.cupColour = 2;
                                else if(id.endsWith("gold"))
                                    match.opponent.cupColour = 3;
                            } else {
                                // An id starting with "dices" sets diceColour the same way, from 0
                                // to 3.
                                if (id.startsWith("dices")) {
                                    if(id.endsWith("white"))
                                        match.opponent.diceColour = 0;
                                    else if(id.endsWith("red"))
                                        match.opponent.diceColour = 1;
                                    else if(id.endsWith("black"))
                                        match.opponent.diceColour = 2;
                                    else if(id.endsWith("gold"))
                                        match.opponent.diceColour = 3;
                                }
                            }
                        }
					} catch (JSONException e){
					    GameUtils.logDebug("items opponent parsing error: "+e.getMessage());
                    }
                    // The user's panel appears at once on the left, with the clock image on the
                    // right where the opponent panel will later be shown.
                    userPanel = new TimedRewardWidget(game, match.owner, "",
                            response.data.getInt("user_total_games"), response.data.getInt("user_total_wins"));
                    userPanel.setPosition(designWidth/4, designHeight/2,  Align.center);
                    stage.addActor(userPanel);
                    waitImage.setPosition(designWidth*3/4, designHeight*0.47f,  Align.center);
                    stage.addActor(waitImage);
                    // The countdown decreases only in render, once both panels exist. A value of
                    // 3.0 at 60 frames per second keeps the clock up for about 180 frames.
                    countdownTimer = GameUtils.randomFloat(2.0f, 5.0f);
					resultTimer = 2.0f;
                    try {
						String avIcon = response.data.getString("opponent_avatar");
						opponentPanel = new TimedRewardWidget(game, match.opponent, avIcon,
								response.data.getInt("opponent_total_games"), response.data.getInt("opponent_total_wins"));
					}  catch (JSONException e){
						// Without the avatar or the statistics the panel shows the placeholder
						// avatar and no games, so render still gets both panels.
						GameUtils.logDebug("opponent parsing error: "+e.getMessage());
						opponentPanel = new TimedRewardWidget(game, match.opponent, "", 0, 0);
                    }
                } catch (JSONException e){
                    GameUtils.logDebug("search opponent parsing error: "+e.getMessage());
                }

                break;
            default:
                // The fixed preferred width makes the wrapped message break at 80% of designWidth,
                // 576 for a 720 wide design; the back button is added only here, in the error
                // case.
                Label errLabel = new Label(response.message, new  Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE ) ){
                    @Override
                    public float getPrefWidth() {
                        return designWidth*0.8f;
                    }
                };
                errLabel.setWrap(true);
                errLabel.setAlignment( Align.center);
                errLabel.setPosition(designWidth/2, designHeight/2,  Align.center);
                backButton.setPosition(designWidth/2,  designHeight-backButton.getHeight()*0.7f,  Align.center);
                stage.addActor(errLabel);
                stage.addActor(backButton);
        }
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return BaseScreen.ScreenType.SEARCH_SCREEN;
    }

    /**
     * Always returns false, so back on this screen goes to the parent screen and never exits the
     * app.
     */
    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        changeScreen(parentScreen);
        return false;
    }

    @Override
    public void drawContent(Batch batch) {
        // The full-screen background is drawn with blending off, then blending is turned back on
        // for the stage that draws next.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
		// Nothing happens until onResponse has built both panels. countdownTimer then counts down,
		// and once it reaches zero the reveal and result steps below run.
		if( null!=userPanel && null != opponentPanel)
			if( countdownTimer<= 0) {
				// This branch runs only once: adding opponentPanel to the stage gives it a parent,
				// and later frames take the else branch.
				if (opponentPanel.getParent() == null) {
					statusLabel.setText(Strings.get(LocalizedStrings.waitingForOpponentMessage));
					statusLabel.setAlignment( Align.center);
					waitImage.remove();
					Image vsImage = new Image( new SpriteDrawable(game.gameAssets.mpVs));

					vsImage.setPosition(designWidth/2, designHeight/2,  Align.center);
					stage.addActor(vsImage);
					opponentPanel.setPosition(designWidth*3/4, designHeight/2,  Align.center);
					stage.addActor(opponentPanel);
					userPanel.active=true;
					opponentPanel.active=true;
					userPanel.remaining=2;
					opponentPanel.remaining=2;
				} else {

					// The outcome is judged only after the opponent panel finishes; equal frame
					// indexes clear both finished flags so both panels run another round.
					if( opponentPanel.isFinished()){
					    int remoteIndex = opponentPanel.frameIndex;
						int localIndex = userPanel.frameIndex;
						if (remoteIndex == localIndex){
							opponentPanel.setFinished(false);
							userPanel.setFinished(false);
						} else {
							// resultTimer starts at 2.0 and only counts down here. The winning
							// panel resets after 1.5 s of accumulated time, and the screen changes
							// at 2.0 s. The winnerMarked flag limits the reset to one.
							if( !winnerMarked && resultTimer < 0.5f){
								winnerMarked = true;
								// The higher frame index wins: remote 4 against local 2 resets and
								// readies the opponent panel, and any other unequal pair picks the
								// user.
								if( remoteIndex>localIndex){
                                    opponentPanel.reset();
									opponentPanel.player.setReady(true);
								} else {
									userPanel.reset();
									userPanel.player.setReady(true);
								}
							}
							resultTimer-=delta;
							// When resultTimer reaches zero, render calls changeScreen to a new
							// GameScreen with the filled match.
							if( resultTimer<=0)
								changeScreen(new GameScreen(game, match));
						}
					}
				}
			} else
				countdownTimer-=delta;
    }


    public void createButtons(){
		statusLabel = new Label(Strings.get(LocalizedStrings.lookingForOpponentMessage), new  Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE));
		statusLabel.setAlignment( Align.center);
        waitImage = new Image( new SpriteDrawable(game.gameAssets.mpClock));

		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = game.gameAssets.blueButtons[1][0];
		style.down = game.gameAssets.blueButtons[1][1];
		style.font = game.gameAssets.bodyFont;
		style.fontColor = Color.WHITE;

		backButton = new TextButton(Strings.get(LocalizedStrings.backLabel), style);
		// The button reuses onBackPressed, so a click and the back key both return to the parent
		// screen.
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBackPressed();
			}
		});


    }

  

    public void createSpinner(){
        // Uses the statusLabel from createButtons, which must run first; the label sits at a tenth
        // of designHeight, and the doubled spinner goes at the centre.
        statusLabel.setPosition(designWidth /2, designHeight/10,  Align.center);
        stage.addActor(statusLabel);
        spinner =new AnimatedSpriteActor(game);
        spinner.setScale(2);
        spinner.setPosition(designWidth /2, designHeight/2,  Align.center);
        stage.addActor(spinner);
    }



}
