/*
 * Shows the result of a single-player match. The constructor checks whether the owner's total
 * reaches the target; if it does, it grants chips and extra rolls and plays a fanfare. It then
 * builds and positions the widgets and reports the result to the server, with this screen as the
 * listener. Replies to that report, and to later fetches from the period buttons, arrive in
 * onResponse. It swaps the loading animation in recordsGroup for an error message or a list of
 * RecordRow lines, then scrolls to the player's row. createWidgets must run before layoutScreen,
 * and layoutScreen creates recordsGroup and scrollPane, which the rest of the screen depends on.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.RateHelper;
import app.core.SoundManager;
import app.dice.GameMode;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.ActionBar;
import app.table.AnimatedSpriteActor;
import app.table.ClickableCard;

/**
 * Because the screen is its own ServerConnection listener, the initial result report and every
 * leaderboard fetch deliver into the same onResponse, which rebuilds the same records list.
 */
public class SingleResultScreen extends BaseScreen implements ServerConnection.ResponseListener {
    /**
     * The two label styles are shared by every RecordRow: gold marks the current player's row and
     * white is used for all other rows.
     */
    private Label.LabelStyle whiteStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE);
    private Label.LabelStyle goldStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.GOLD);
    /**
     * The finished game: its owner's total, target, bet, prizes and elapsed time drive the
     * scoring, the rewards and the server report.
     */
    private GameMode match;
    private int playerScore;
    /**
     * Set once in the constructor. It decides the rewards, the music, the score colours, the
     * status text and background, and whether the crowns and prize icons exist.
     */
    private boolean isQualified;
    /**
     * Starts as TODAY, matching the selector's first position over todayButton. The shared button
     * listener changes it from the clicked button's user object.
     */
    private LeaderboardPeriod selectedPeriod;
    private Image leftCrown;
    private Image rightCrown;
    private Label statusLabel;
    private TextButton continueButton;

    private TextButton todayButton;
    private TextButton weekButton;
    private TextButton allTimeButton;
    private Image selectorImage;

    private ScrollPane scrollPane;
    private VerticalGroup recordsGroup;

    public SingleResultScreen(YatzyGame game, GameMode match) {
        super(game);
        this.match = match;
        playerScore = match.owner.getTotalPoints();
        // The comparison is inclusive, so a score of 250 against a target of 250 qualifies.
        isQualified = playerScore >= this.match.getTargetScore();
        selectedPeriod = LeaderboardPeriod.TODAY;
        if (isQualified) {
            // Chips granted are the prize chips plus twice the bet. For example, 100 + 5*2 = 110.
            // The chip label in layoutScreen shows getPrizeChips() alone, without the bet*2
            // part.
            Wallet.getInstance().grantChips(match.getPrizeChips() + match.getBet() * 2, "singleplayer_prize_chips");
            Wallet.getInstance().grantAddRolls(match.getPrizeRolls(), "singleplayer_prize_addrolls");
            SoundManager.playMusic(SoundManager.fanfare);
        } else {
            SoundManager.playMusic(SoundManager.fanfareSad);
        }
        // createWidgets builds the buttons, labels and crowns that layoutScreen positions, and
        // layoutScreen creates recordsGroup, so both must run before the loading actor is added
        // below.
        createWidgets();
        layoutScreen();
        Actor loadingActor = new AnimatedSpriteActor(game);
        loadingActor.setSize(game.gameAssets.resultTable.getWidth(), game.gameAssets.resultTable.getHeight() * 0.8f);
        loadingActor.setScale(1.75f);
        recordsGroup.addActor(loadingActor);
        // The loading actor is centred on the scroll pane, which is recordsGroup's parent;
        // onResponse clears it when a reply arrives.
        loadingActor.setPosition(recordsGroup.getParent().getWidth() / 2, recordsGroup.getParent().getHeight() / 2, Align.center);

        // The long cast truncates elapsed, so 93.7 is sent as 93. The reply comes back later
        // through onResponse.
        ServerApi.reportSingleResult(match.bet, match.getTargetScore(), match.owner, (long) match.elapsed, this);
        // The flag is set before the name check, so the card is considered only on the first visit
        // with the flag unset, whatever the name is then.
        if (!Prefs.getBoolean("was_popup")) {
            Prefs.setBoolean("was_popup", true);
            if (Wallet.getInstance().getUserName().startsWith("Player")) {
                ClickableCard card = new ClickableCard(actionBar);
                card.setPosition(designWidth / 2, 0, Align.bottom);
                stage.addActor(card);
            }
        }

        // The flag is set even when platformServices is null, so the toast is not retried on a
        // later visit.
        if (game.ready) {
            if (!Prefs.getBoolean("warning_show")) {
                Prefs.setBoolean("warning_show", true);
                if (game.platformServices != null) {
                    game.platformServices.showToast(Strings.get(LocalizedStrings.adTrackingLimitMessage));
                }
            }
        }
    }

    /**
     * Each piece's y is derived from the top of the piece below it. layoutScreen also creates new
     * recordsGroup and scrollPane instances, so calling it again replaces the ones that responses
     * write into.
     */
    public void layoutScreen() {
        // This gap separates the pieces stacked bottom-up: action bar, score, status banner, period
        // buttons, scroll pane, and finally the continue button at the top.
        float offset = actionBar.getHeight() * 0.3f;
        // The continue button hangs from the top edge minus bottomInset, and the scroll pane's
        // height is later stretched up to just below it.
        continueButton.setPosition(designWidth / 2, designHeight - bottomInset, Align.top);

        // The background is centred horizontally, with 40% of its height below the group's centre.
        // The preferred size comes from the background and the win outcome drawable, so it is the
        // same whether or not the player qualified.
        WidgetGroup scoreGroup = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(game.gameAssets.scoreBackground, getX(Align.center) - game.gameAssets.scoreBackground.getWidth() / 2, getY(Align.center) - game.gameAssets.scoreBackground.getHeight() * 0.4f);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefHeight() {
                return game.gameAssets.scoreBackground.getHeight();
            }

            @Override
            public float getPrefWidth() {
                return game.gameAssets.resultOutcomes[1].getMinWidth();
            }
        };
        Label scoreLabel = new Label(GameUtils.formatWithSeparators(playerScore, 3), new Label.LabelStyle(game.gameAssets.titleFont, isQualified ? Color.GOLD : Color.LIGHT_GRAY));
        // The 5% taller preferred height, combined with top alignment, leaves the extra space
        // below the "/target" text inside its cell.
        Label targetLabel = new Label("/" + GameUtils.formatWithSeparators(match.getTargetScore(), 3), new Label.LabelStyle(game.gameAssets.captionFont, isQualified ? Color.GOLD : Color.LIGHT_GRAY)) {
            @Override
            public float getPrefHeight() {
                return super.getPrefHeight() * 1.05f;
            }
        };
        targetLabel.setAlignment(Align.top);
        HorizontalGroup scoreRow = new HorizontalGroup();
        scoreRow.addActor(scoreLabel);
        scoreRow.addActor(targetLabel);
        // The score row is packed before centring so its size is known. Pref sizes are used
        // because scoreGroup is not packed yet.
        scoreRow.pack();
        scoreRow.setPosition(scoreGroup.getPrefWidth() / 2, scoreGroup.getPrefHeight() / 2, Align.center);
        scoreGroup.addActor(scoreRow);
        scoreGroup.pack();
        if (isQualified) {
            Actor leftPrize = new Image(game.gameAssets.prizes[0]);
            Actor rightPrize = new Image(game.gameAssets.prizes[1]);
            // The prize icons sit flush against the left and right edges of scoreGroup, centred
            // vertically.
            leftPrize.setPosition(0, scoreGroup.getHeight() / 2, Align.left);
            rightPrize.setPosition(scoreGroup.getPrefWidth(), scoreGroup.getHeight() / 2, Align.right);
            scoreGroup.addActor(leftPrize);
            scoreGroup.addActor(rightPrize);
            // Prizes go in front of the background children. scoreRow.toFront() below keeps the
            // score above the prize labels.
            leftPrize.toFront();
            rightPrize.toFront();
            Label.LabelStyle labelStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE);
            Label prizeChipsLabel = new Label(GameUtils.formatWithSeparators(match.getPrizeChips(), 3), labelStyle);
            prizeChipsLabel.setAlignment(Align.right);
            // The label's right edge lands on the left prize's centre point.
            prizeChipsLabel.setPosition(leftPrize.getX(Align.center), leftPrize.getY(Align.center), Align.right);
            Label prizeRollsLabel = new Label(GameUtils.formatWithSeparators(match.getPrizeRolls(), 3), labelStyle);
            prizeRollsLabel.setAlignment(Align.right);
            // Shifted left by 13% of the prize width, whereas prizeChipsLabel sits exactly at the left
            // prize's centre.
            prizeRollsLabel.setPosition(rightPrize.getX(Align.center) - rightPrize.getWidth() * 0.13f, leftPrize.getY(Align.center), Align.right);
            scoreGroup.addActor(prizeChipsLabel);
            scoreGroup.addActor(prizeRollsLabel);
            scoreRow.toFront();
        }
        // scoreGroup is centred horizontally and sits one offset above the top of the action bar.
        scoreGroup.setPosition((designWidth - scoreGroup.getWidth()) / 2, actionBar.getY() + actionBar.getHeight() + offset);



        // Only the label's bottom centre is placed here; its draw override paints the background
        // across the full designWidth.
        statusLabel.setPosition(designWidth / 2, scoreGroup.getY() + scoreGroup.getPrefHeight() + offset, Align.bottom);
        if (isQualified) {
            // Crowns exist only when qualified (see createWidgets), so every use of them stays
            // behind this check.
            leftCrown.setPosition(statusLabel.getX() - leftCrown.getWidth() - offset * 2, statusLabel.getY(Align.center) - leftCrown.getHeight() * 0.6f);
            rightCrown.setPosition(statusLabel.getX(Align.right) + offset * 2, statusLabel.getY(Align.center) - rightCrown.getHeight() * 0.6f);
        }

        stage.addActor(scoreGroup);
        stage.addActor(statusLabel);
        if (isQualified) {
            stage.addActor(leftCrown);
            stage.addActor(rightCrown);
        }

        recordsGroup = new VerticalGroup();
        // Reversed, the first child is laid out at the bottom, so record 0 ends up lowest in the
        // list.
        recordsGroup.reverse();
        recordsGroup.space(10);

        HorizontalGroup buttonGroup = new HorizontalGroup();
        buttonGroup.addActor(todayButton);
        buttonGroup.addActor(weekButton);
        buttonGroup.addActor(allTimeButton);
        buttonGroup.pack();
        buttonGroup.setPosition(designWidth / 2, statusLabel.getY() + statusLabel.getPrefHeight() + offset, Align.bottom);
        // Button coordinates are local to buttonGroup, so its position is added. The selector
        // starts under todayButton with 42% of its height below the button's centre, the same
        // formula the click animation uses.
        selectorImage.setPosition(buttonGroup.getX() + todayButton.getX(Align.center) - selectorImage.getWidth() / 2, buttonGroup.getY() + todayButton.getY(Align.center) - selectorImage.getHeight() * 0.42f);

        scrollPane = new ScrollPane(recordsGroup) {
            private Sprite background = game.gameAssets.resultTable;

            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The table background extends 30 units beyond the pane's top and bottom, which is
                // why its height is getHeight() + 60.
                batch.draw(background, getX(Align.center) - background.getWidth() / 2, getY() - 30, background.getWidth(), getHeight() + 60);
                super.draw(batch, parentAlpha);
            }
        };
        scrollPane.setWidth(game.gameAssets.resultTable.getWidth());
        scrollPane.setX((designWidth - scrollPane.getWidth()) / 2);
        // The pane fills the space between one offset above the selector and one offset below the
        // continue button.
        scrollPane.setY(selectorImage.getY() + selectorImage.getHeight() + offset);
        scrollPane.setHeight(continueButton.getY() - offset - scrollPane.getY());

        stage.addActor(selectorImage);
        stage.addActor(buttonGroup);
        stage.addActor(scrollPane);

        stage.addActor(continueButton);
        // Added last so the action bar draws above everything else.
        stage.addActor(actionBar);
    }

    @Override
    public void onResponse(ServerConnection.Response response) {

        if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
            recordsGroup.clearChildren();
            Label errorLabel = new Label(response.message, new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    // The message wraps at 80% of the list width and is centred.
                    return recordsGroup.getWidth() * 0.8f;
                }
            };
            errorLabel.setWrap(true);
            errorLabel.setAlignment(Align.center);
            recordsGroup.center().addActor(errorLabel);
            return;
        } else {
            try {
                recordsGroup.clearChildren();
                JSONArray records = response.data.getJSONArray("records");
                // targetIndex stays 0 when the stored ID matches no record, so the scroll targets
                // the first row; if several records match, the last one wins.
                int targetIndex = 0;
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    // A row is highlighted when its user_id equals the internalID stored in Prefs.
                    boolean isHighlighted = Prefs.getRawString("internalID").equals(record.getString("user_id"));
                    RecordRow recordRow = new RecordRow(record.getInt("position"), record.getString("name"), record.getInt("scores"), isHighlighted);
                    if (isHighlighted) targetIndex = i;
                    recordsGroup.bottom().addActor(recordRow);
                }
                // The pane is laid out first so that child positions and the scroll range are
                // current. It then starts at the bottom, and scrollTo brings a region three rows
                // tall, beginning at the target row, into view.
                scrollPane.layout();
                scrollPane.setScrollPercentY(100);
                // An empty records array leaves no children, and get(targetIndex) would fail
                // without this check.
                if (recordsGroup.getChildren().size > 0) {
                    scrollPane.scrollTo(0, recordsGroup.getChildren().get(targetIndex).getY(), 0, recordsGroup.getChildren().get(targetIndex).getHeight() * 3);
                }
            } catch (JSONException e) {
                GameUtils.logDebug("result single parsig error: " + e.getMessage());
            }
        }
        // This check runs for every successful response, even when parsing the records failed; if
        // tournament_prize is missing, the error is only logged.
        try {
            if (response.data.getInt("tournament_prize") == 1) {
                ServerApi.fetchTournamentPrize();
            }
        } catch (JSONException e) {
            GameUtils.logDebug("result single tourn prize parsig error: " + e.getMessage());
        }
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return BaseScreen.ScreenType.RESULT_SCREEN_SINGLE;
    }

    /**
     * Goes back to the main menu and returns false.
     */
    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        changeScreen(new MainMenuScreen(game));
        return false;
    }

    @Override
    public void trackScreenView() {
        // A rating prompt takes precedence: the screen view is tracked only when requestRate
        // returns false.
        if (!RateHelper.requestRate(this)) {
            super.trackScreenView();
        }
    }

    @Override
    public void drawContent(Batch batch) {
        // Blending is off for the opaque full-screen background and is turned back on so that the
        // widgets drawn later blend normally.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void show() {
        super.show();
        // The action bar's panels are reset each time the screen is shown.
        if (actionBar != null) actionBar.resetPanels();
    }

    /**
     * Builds the widgets and their listeners without positioning them, and creates the crowns only
     * when the player qualified.
     */
    public void createWidgets() {

        actionBar = new ActionBar(self());


        selectorImage = new Image(new SpriteDrawable(game.gameAssets.buttonSelect));

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = game.gameAssets.blueButtons[2][0];
        buttonStyle.down = game.gameAssets.blueButtons[2][1];
        buttonStyle.font = game.gameAssets.bodyFont;
        buttonStyle.fontColor = Color.WHITE;
        continueButton = new TextButton(Strings.get(LocalizedStrings.continueLabel), buttonStyle);
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // Continue leads to GoalScreen, passing null as its first argument, and logs an
                // event named after this screen type.
                changeScreen(new GoalScreen(null, game));
                if (game.platformServices != null) game.platformServices.logEvent(getScreenType().toString() + "_btn_continue");
            }
        });


        // One listener serves all three period buttons. It reads the period from the button's user
        // object, requests that leaderboard, swaps the list for a loading actor and slides the
        // selector to the button over 0.1 seconds.
        ClickListener buttonClick = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                selectedPeriod = (LeaderboardPeriod) event.getListenerActor().getUserObject();
                // Lowercasing with Locale.ROOT gives "all_time" for ALL_TIME whatever the device
                // locale is.
                ServerApi.fetchSingleLeaderboard(selectedPeriod.name().toLowerCase(Locale.ROOT), SingleResultScreen.this);
                recordsGroup.clearChildren();
                Actor loadingActor = new AnimatedSpriteActor(game);
                loadingActor.setSize(game.gameAssets.resultTable.getWidth(), game.gameAssets.resultTable.getHeight() * 0.8f);
                loadingActor.setScale(1.75f);
                recordsGroup.addActor(loadingActor);
                Actor actor = event.getListenerActor();
                // This mirrors the initial selector placement, using the button's parent
                // (buttonGroup) to convert the button's local coordinates.
                selectorImage.addAction(Actions.moveTo(actor.getParent().getX() + actor.getX(Align.center) - selectorImage.getWidth() / 2,
                        actor.getParent().getY() + actor.getY(Align.center) - selectorImage.getHeight() * 0.42f, 0.1f, Interpolation.sine));
                if (game.platformServices != null) {
                    HashMap keyValuePairs = new HashMap();
                    keyValuePairs.put("type", selectedPeriod.toString());
                    game.platformServices.logEvent("leaderboard_changed", keyValuePairs, false);
                }
            }
        };
        TextButton.TextButtonStyle smallButtonStyle = new TextButton.TextButtonStyle();
        smallButtonStyle.up = game.gameAssets.smallBlueButtons[0][0];
        smallButtonStyle.down = game.gameAssets.smallBlueButtons[0][1];
        smallButtonStyle.font = game.gameAssets.captionFont;
        smallButtonStyle.fontColor = Color.WHITE;
        todayButton = new TextButton(Strings.get(LocalizedStrings.todayLabel), smallButtonStyle);
        // The user object carries the period that the shared listener reads.
        todayButton.setUserObject(LeaderboardPeriod.TODAY);
        todayButton.addListener(buttonClick);
        weekButton = new TextButton(Strings.get(LocalizedStrings.weekLabel), smallButtonStyle);
        weekButton.setUserObject(LeaderboardPeriod.WEEK);
        weekButton.addListener(buttonClick);
        allTimeButton = new TextButton(Strings.get(LocalizedStrings.allTimeLabel), smallButtonStyle);
        allTimeButton.setUserObject(LeaderboardPeriod.ALL_TIME);
        allTimeButton.addListener(buttonClick);


        String message = isQualified ? Strings.get(LocalizedStrings.winLabel) : Strings.get(LocalizedStrings.loseLabel);
        statusLabel = new Label(message, new Label.LabelStyle(game.gameAssets.scoreFont, Color.BLACK)) {
            // Index 1 of resultOutcomes is the win background and index 0 the lose background. The
            // preferred height matches the sprite so that the layout spaces the banner correctly.
            Sprite background = game.gameAssets.resultOutcomes[isQualified ? 1 : 0].getSprite();

            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(background, 0, getY(Align.center) - background.getHeight() / 2, designWidth, background.getHeight());
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefHeight() {
                return game.gameAssets.resultOutcomes[isQualified ? 1 : 0].getSprite().getHeight();
            }
        };
        statusLabel.setAlignment(Align.center);
        // The status text is narrowed to 90% of its width.
        statusLabel.setFontScaleX(0.9f);


        // Without qualification, leftCrown and rightCrown stay null.
        if (isQualified) {
            leftCrown = new Image(game.gameAssets.winCrown);
            rightCrown = new Image(game.gameAssets.winCrown);
        }
    }

    /**
     * The lowercased names of these constants are sent to the server as the leaderboard period.
     */
    enum LeaderboardPeriod {
        TODAY, WEEK, ALL_TIME
    }

    /**
     * One leaderboard line: "position. name" on the left and the formatted score on the right,
     * with the row width fixed to the strip texture.
     */
    class RecordRow extends HorizontalGroup {

        public RecordRow(int position, String name, int scores, boolean isHighlighted) {
            padLeft(25);
            padRight(25);
            Actor scoreLabel = new Label(GameUtils.formatWithSeparators(scores, 3), isHighlighted ? goldStyle : whiteStyle);
            float scoreWidth = scoreLabel.getWidth();
            Label nameLabel = new Label(position + ". " + name, isHighlighted ? goldStyle : whiteStyle) {
                @Override
                public float getPrefWidth() {
                    // The name gets the strip width minus the score width and both 25-unit
                    // paddings; for example, 600 - 80 - 25 - 25 = 470. Longer names are cut with
                    // an ellipsis.
                    return RecordRow.this.getPrefWidth() - scoreWidth - RecordRow.this.getPadLeft() - RecordRow.this.getPadRight();
                }
            };

            nameLabel.setEllipsis(true);
            nameLabel.setAlignment(Align.left);
            addActor(nameLabel);
            addActor(scoreLabel);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // The strip is drawn after the children, centred horizontally and straddling the row's
            // top edge, with half its height above it.
            batch.draw(game.gameAssets.resultTableStrip, getX() + (getWidth() - game.gameAssets.resultTableStrip.getWidth()) / 2, getY() + getHeight() - game.gameAssets.resultTableStrip.getHeight() / 2);
        }

        @Override
        public float getPrefWidth() {
            return game.gameAssets.resultTableStrip.getWidth();
        }
    }
}
