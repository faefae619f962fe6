/*
 * Shows the finished tournament game's score and a ranked table fetched from the server, with a
 * countdown to the tournament's end. The constructor builds the widgets, lays them out with a
 * loading animation inside the list, then reports the result with this screen as the response
 * listener. onResponse replaces that placeholder with ranked rows or an error message, and sets
 * endTimeMillis. render uses that deadline to refresh the countdown and to disable the play
 * button. Play starts another game of the same tournament; exit and back return to the tournament
 * screen.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.RateHelper;
import app.core.SoundManager;
import app.dice.GameMode;
import app.dice.Player;
import app.dice.TournamentGameMode;
import app.dice.Wallet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.ActionBar;
import app.table.AnimatedSpriteActor;
import app.table.BackgroundTextButton;
import app.table.ClickableCard;

public class TournamentRankingScreen extends BaseScreen implements ServerConnection.ResponseListener 
{
	private VerticalGroup recordList;
	private BackgroundTextButton playButton;
	private BackgroundTextButton exitButton;
	private AnimatedSpriteActor loadingView;
	/**
	 * Absolute wall-clock deadline in milliseconds; it stays zero until a valid response arrives,
	 * and render skips the countdown while it is zero.
	 */
	private long endTimeMillis;
	/**
	 * Seconds accumulated since the last countdown refresh; it is reset only once a deadline
	 * exists, so the first refresh after a response happens on the next frame.
	 */
	private float elapsedTime;
	private Label scoreLabel;
	private Label positionLabel;
	private Label infoLabel;
	private Label timeLabel;
	private ScrollPane recordsPane;
	private Player player;
	private TournamentGameMode match;
	
	/**
	 * Throws ClassCastException unless mode is a TournamentGameMode. Widgets are created before
	 * layout because layoutWidgets positions them, and the result is reported last so the loading
	 * view is already in the list when a response clears it.
	 */
	public TournamentRankingScreen(final YatzyGame game, GameMode mode) 
	{
		super(game);
		
		this.player = mode.owner;
		this.match = (TournamentGameMode) mode;
		
		createWidgets();
		layoutWidgets();
		
		ServerApi.reportTournamentResult(mode.owner, player.getTotalPoints(), player.addedRolls, (long)mode.elapsed, mode.name, this);
		
		// The flag is set before the name check, so the card is offered at most once and never
		// appears later if the first check fails.
		if (!Prefs.getBoolean("was_popup"))
		{
			Prefs.setBoolean("was_popup", true);
			if (Wallet.getInstance().getUserName().startsWith("Player"))
			{
				ClickableCard popup = new ClickableCard(actionBar);
				popup.setPosition(designWidth/2, 0, Align.bottom);
				stage.addActor(popup);
			}
		}
		
		// The flag is set even when platformServices is null, so the toast is attempted only once.
		if (YatzyGame.ready && !Prefs.getBoolean("warning_show"))
		{
			Prefs.setBoolean("warning_show", true);
			if (game.platformServices != null)
				game.platformServices.showToast(Strings.get(LocalizedStrings.adTrackingLimitMessage));
		}
	}

	@Override
	public void onResponse(ServerConnection.Response response) 
	{
		LabelStyle fontStyle;
		Color color;
		ResultRow row;
		int currentIdx = 0;
		
		// Any non-success response replaces the list with one wrapped, centered message.
		if (response.type != ServerConnection.ResultType.VALID_SUCCESS)
		{
			// Drops the loading placeholder so only the error message remains.
			recordList.clearChildren();
			
			Label errorLabel = new Label(response.message, new LabelStyle(game.gameAssets.bodyFont, Color.WHITE))
			{
				@Override
				public float getPrefWidth()
				{
					// A fixed preferred width of 90% of the list gives the wrapping label a width
					// to break lines against.
					return recordList.getWidth() * 0.90f;
				}
			};
			errorLabel.setWrap(true);
			errorLabel.setAlignment(Align.center);
			recordList.center().addActor(errorLabel);
			return;
		}
		else
		{
			int prizePlaces = -1;
			
			try {
				// getInt throws when the key is absent; prizePlaces then stays -1, so no headings
				// appear and no row is gold, since i < -1 never holds.
				prizePlaces = response.data.getInt("prize_places");
			}
			catch (JSONException e)
			{
				GameUtils.logDebug("prize place: " + e.getMessage());
			}
					
			try {
				// time_left is in seconds: a value of 90 sets the deadline 90000 ms from now.
				endTimeMillis = System.currentTimeMillis() + response.data.getLong("time_left") * 1000L;
			
				// This also removes the loading placeholder added in layoutWidgets.
				recordList.clear();
				JSONArray records = response.data.getJSONArray("records");
			
				// With prizePlaces of 0, this heading and the second heading appear back to back
				// with no gold rows.
				if (prizePlaces != -1 && records.length() > 0)
				{
					fontStyle = new LabelStyle(game.gameAssets.captionFont, Color.GOLD);
					recordList.addActor(new Label(Strings.get(LocalizedStrings.awardsLabel), fontStyle));
				}
			
				for (int i = 0; i < records.length(); i++)
				{
					// The second heading is inserted once, just before the first non-prize row. If
					// there are no more records than prize places, it never appears.
					if (i == prizePlaces)
					{
						fontStyle = new LabelStyle(game.gameAssets.captionFont, Color.WHITE);
						recordList.addActor(new Label(Strings.get(LocalizedStrings.pretendentsLabel), fontStyle));
					}

					color = (i < prizePlaces) ? Color.GOLD : Color.WHITE;
						
					JSONObject item = records.getJSONObject(i);
				
					row = new ResultRow(item.getInt("position"), item.getString("name"),
										item.getInt("scores"), item.getString("user_id"), color);				
					recordList.bottom().addActor(row);
				
					if (row.isCurrentPlayer)
					{
						positionLabel.setText(Strings.get(LocalizedStrings.currentPositionLabel) + ": " + item.getInt("position"));
						// The index is taken from the children count, so heading labels are
						// counted. If the player has no row, it stays 0.
						currentIdx = recordList.getChildren().size - 1;
					}
				}
				// Layout must run first so the rows have positions before scrolling.
				recordsPane.layout();
				recordsPane.setScrollPercentY(100.0f);
				
				if (recordList.getChildren().size > 0)
				{
					// Requesting a rectangle three rows tall keeps neighbouring rows visible
					// around the player's row.
					recordsPane.scrollTo(0, recordList.getChildren().get(currentIdx).getY(), 0, recordList.getChildren().get(currentIdx).getHeight() * 3);
				}
				
				timeLabel.setText(Strings.get(LocalizedStrings.timeLeftLabel) + ": " + GameUtils.formatDuration(endTimeMillis - System.currentTimeMillis()));
				
				if (response.data.getInt("tournament_prize") == 1) 
					ServerApi.fetchTournamentPrize();
			}
			catch (JSONException e) 
			{
				// Rows added before the failing record stay on screen, because the list was
				// already cleared.
				GameUtils.logDebug("result tourn parsig error: " + e.getMessage());
				return;
			}
		}
	}
	
	@Override
	public ScreenType getScreenType() 
	{
		return ScreenType.RESULT_SCREEN_TOURNAMENT;
	}
	
	@Override
	public boolean onBackPressed() 
	{
		SoundManager.playClick();
		changeScreen(new TournamentScreen(null, game, match.tournamentClass));

		// Navigation has already been requested through changeScreen before this returns.
		return false;
	}
	
	@Override
	public void trackScreenView() 
	{
		// When a rate prompt is requested, it takes the place of the normal screen tracking.
		if (!RateHelper.requestRate(this))
			super.trackScreenView();
	}
	
	@Override
	public void drawContent(Batch batch) 
	{
		// The background covers the whole design area, so it is drawn without blending. Blending
		// is restored afterwards so later sprites blend normally.
		batch.disableBlending();
		batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
		batch.enableBlending();
	}
	
	@Override
	public void render(float delta) 
	{
		super.render(delta);
		
		elapsedTime += delta;
		// The refresh runs after more than one second has accumulated. For example, at 60 fps it
		// runs about every 61 frames.
		if (elapsedTime > 1)
		{
			if (endTimeMillis != 0)
			{
				elapsedTime = 0;
				long timeLeft = Math.max(0, (endTimeMillis - System.currentTimeMillis()));
				// Once disabled, a click still reaches the listener, which shows the
				// tournament-ended popup.
				playButton.setDisabled(timeLeft == 0);
				
				timeLabel.setText(Strings.get(LocalizedStrings.timeLeftLabel) + ": " + GameUtils.formatDuration(timeLeft));
			}
		}
	}
	
	@Override
	public void show() 
	{
		super.show();
		if (actionBar != null)
			actionBar.resetPanels();
	}
	
	public void createWidgets() 
	{
		// The action bar must exist before layoutWidgets, which reads its height.
		actionBar = new ActionBar(self());

	    BackgroundTextButton.BackgroundStyle buttonStyle = new BackgroundTextButton.BackgroundStyle();
	    buttonStyle.up = game.gameAssets.blueButtons[2][0];
	    buttonStyle.down = game.gameAssets.blueButtons[2][1];
	    buttonStyle.disabled = game.gameAssets.greyButtons[2][0];
	    buttonStyle.pressedBackground = game.gameAssets.greyButtons[2][1];
	    buttonStyle.font = game.gameAssets.bodyFont;
	    buttonStyle.fontColor = Color.WHITE;
	    // A copy is made so that changing the alpha does not alter the shared Color.WHITE
	    // constant.
	    buttonStyle.disabledFontColor = new Color(buttonStyle.fontColor);
	    buttonStyle.disabledFontColor.a = 0.7f;
	    
	    playButton = new BackgroundTextButton(Strings.get(LocalizedStrings.playAgainLabel), buttonStyle);
	    playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				if (game.platformServices != null)
					game.platformServices.logEvent(getScreenType().toString() + "_btn_game");
				
				// The chip check comes before the disabled check, so a player short of chips sees
				// the out-of-chips popup even after the tournament has ended.
				if (Wallet.getInstance().getChips() < match.getBet()) 
				{
					SoundManager.playSound(SoundManager.wrongClick);
					PopupScreen.showPopup(self(), true, Strings.get(LocalizedStrings.warningTitle),
							Strings.get(LocalizedStrings.outOfChipsMessage), null,
							PopupScreen.PopupKind.NO_CHIPS, null, null);
					
					return;
				}
				
				if (playButton.isDisabled())
				{
					SoundManager.playSound(SoundManager.wrongClick);
					PopupScreen.showPopup(self(), true, Strings.get(LocalizedStrings.errorTitle),
							Strings.get(LocalizedStrings.tournamentEndedMessage), null,
							PopupScreen.PopupKind.ERROR, null, null);
					return;
				}
				
				SoundManager.playClick();
				
				// The new mode is built from the finished match's name, end time, bet, prizes and
				// class.
				TournamentGameMode mode = new TournamentGameMode(game, match.name, match.endTime,
						match.bet, match.prizeChips, match.prizeRolls, match.tournamentClass); 
				changeScreen(new GameScreen(game, mode));
			}
		});
	    
	    exitButton = new BackgroundTextButton(Strings.get(LocalizedStrings.exitLabel), buttonStyle);
	    exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				// The exit event is logged after onBackPressed has already requested the screen
				// change.
				onBackPressed();
				if (game.platformServices != null)
					game.platformServices.logEvent(getScreenType().toString() + "_btn_exit");
				
			}
		});
	    
	    scoreLabel = new Label(Strings.get(LocalizedStrings.yourScoresLabel) + ": " + GameUtils.formatWithSeparators(player.getTotalPoints(), 3),
	    					new LabelStyle(game.gameAssets.bodyFont, Color.WHITE));
	    scoreLabel.setAlignment(Align.center);
	    
	    positionLabel = new Label(Strings.get(LocalizedStrings.currentPositionLabel) + ": ---", new LabelStyle(game.gameAssets.bodyFont, Color.WHITE));
	    positionLabel.setAlignment(Align.center);
	    
	    infoLabel = new Label(Strings.get(LocalizedStrings.rankingNoticeMessage), new LabelStyle(game.gameAssets.captionFont, Color.WHITE));
	    infoLabel.setAlignment(Align.center);
	    
	    timeLabel = new Label(Strings.get(LocalizedStrings.timeLeftLabel) + ": ---", new LabelStyle(game.gameAssets.bodyFont, Color.WHITE));
	    timeLabel.setAlignment(Align.center);
	    
	    recordList = new VerticalGroup();
	    // Reversed order lays children out from last to first.
	    recordList.reverse();
	    recordList.padTop(30f);
	    recordList.padBottom(30f);
	    
	    recordsPane = new ScrollPane(recordList) 
	    {
	    	private Sprite background = game.gameAssets.tourneerTable;
	    	@Override
	    	public void draw(Batch batch, float parentAlpha) 
	    	{
	    		// The table sprite is centered on the pane and extends 30 units past its top and
	    		// bottom edges.
	    		batch.draw(background, getX(Align.center)-background.getWidth()/2, getY() - 30f,
	    				background.getWidth(), getHeight() + 60f);
	    		super.draw(batch, parentAlpha);
	    	}
	    	@Override
	    	public void setHeight(float height) 
	    	{
	    		// A pane shorter than tourneerTable keeps that sprite; anything taller switches to
	    		// resultTable.
	    		super.setHeight(height);
	    		if (height < game.gameAssets.tourneerTable.getHeight())
	    			background = game.gameAssets.tourneerTable;
	    		else
	    			background = game.gameAssets.resultTable;
	    	}
	    };
	    recordsPane.setWidth(game.gameAssets.tourneerTable.getWidth());
	    // This is only an initial height. layoutWidgets resizes the pane through setHeight, which
	    // also picks the background.
	    recordsPane.setHeight(0.85f * game.gameAssets.tourneerTable.getHeight());
	    
	    loadingView = new AnimatedSpriteActor(game);
	    loadingView.setScale(1.5f);
	    // The loading view is sized from the initial pane height, not the final one set in
	    // layoutWidgets.
	    loadingView.setSize(recordsPane.getWidth(), 0.8f * recordsPane.getHeight());
	}
	
	public void layoutWidgets() 
	{
		// This insets both buttons to the edges of resultTable. For example, with a design width
		// of 1080 and a table width of 900, the offset is 90.
		float buttonOffset = (designWidth - game.gameAssets.resultTable.getWidth()) / 2;
	    VerticalGroup infoGroup = new VerticalGroup();
	    infoGroup.space(30f);
	    infoGroup.padBottom(50);
	    infoGroup.padTop(50);
	    // Reversed, the first-added scoreLabel ends up lowest and timeLabel highest. The group is
	    // packed so its width is known before centering.
	    infoGroup.reverse();
	    infoGroup.addActor(scoreLabel);
	    infoGroup.addActor(positionLabel);
	    infoGroup.addActor(infoLabel);
	    infoGroup.addActor(timeLabel);
	    infoGroup.pack();
	    infoGroup.setPosition((designWidth - infoGroup.getWidth())/2, actionBar.getHeight());
	    
	    // Both buttons share the same top edge, mirrored across the screen by buttonOffset.
	    exitButton.setPosition(buttonOffset, designHeight - bottomInset, Align.topLeft);
	    playButton.setPosition(designWidth - buttonOffset, designHeight - bottomInset, Align.topRight);
	    
	    // The pane rests on top of the info group. Its height reaches up to 30 units below the
	    // play button, so the buttons must be positioned first.
	    recordsPane.setPosition(designWidth/2, infoGroup.getY(Align.top), Align.bottom);
	    recordsPane.setHeight(playButton.getY() - 30f - recordsPane.getY());
	    
	    // The loading view fills the list until a response replaces it.
	    recordList.addActor(loadingView);
		
		stage.addActor(actionBar);
		stage.addActor(infoGroup);
		stage.addActor(recordsPane);
		stage.addActor(exitButton);
		stage.addActor(playButton);
	}
	
	/**
	 * A row with "position. name" on the left and right-aligned scores on the right. The current
	 * player's row is green, which overrides the gold or white passed in.
	 */
	class ResultRow extends HorizontalGroup
	{
		private Label nameLabel;
		private Label scores;
		private boolean isCurrentPlayer;

		public ResultRow(int position, String playerName, int totalScores, String userId, Color color)
		{	
			// A row belongs to the current player when user_id equals the stored internalID.
			isCurrentPlayer = userId.equals(Prefs.getRawString("internalID"));
			LabelStyle fontStyle = new LabelStyle(game.gameAssets.captionFont, isCurrentPlayer ? Color.GREEN : color);
			
			scores = new Label(GameUtils.formatWithSeparators(totalScores, 3), fontStyle);
			scores.setAlignment(Align.right);
			nameLabel = new Label(position + ". " + playerName, fontStyle)
			{
				@Override
				public float getPrefWidth()
				{
					// The name takes the row width minus 110% of the score width. For example,
					// with a row of 540 and a score of 100, the name gets 430, and longer names
					// are ellipsized.
					return ResultRow.this.getPrefWidth() - scores.getWidth() * 1.1f;
				}
			};
			nameLabel.setAlignment(Align.left);
			nameLabel.setEllipsis(true);
			
			addActor(nameLabel);
			addActor(scores);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha)
		{
			// The strip is drawn before the labels, with its top sitting 33% of its height above
			// the row's top edge.
			batch.draw(game.gameAssets.tourneerTableStrip, getX(), getY() + getHeight() - game.gameAssets.tourneerTableStrip.getHeight() * 0.67f);
			super.draw(batch, parentAlpha);
		}
		
		@Override
	    public float getPrefHeight()
	    {
	        return nameLabel.getHeight();
	    }
		
		@Override
		public float getPrefWidth()
	    {
	        return game.gameAssets.tourneerTable.getWidth() * 0.9f;
	    }	
	}
}
