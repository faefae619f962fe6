/*
 * Shows one tournament and lets the player move between tournament classes and join the one on
 * screen. loadTournament asks the server for a class, and its callback builds a TournamentGameMode
 * and fills the ranking list, prize panel, labels and prev/next buttons from the reply. The
 * constructor builds the widgets first and places them second. Loading starts in trackScreenView
 * with the class given to the constructor. The requesting flag is shared by every request and
 * click handler, so taps are ignored while a fetch or join is pending, and render updates the
 * countdown and play button about once a second.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.TournamentGameMode;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.ActionBar;
import app.table.AnimatedSpriteActor;
import app.table.BackgroundTextButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class TournamentScreen extends BaseScreen{
    private VerticalGroup rankList;
    private TextButton prevButton;
    private TextButton nextButton;
    private BackgroundTextButton playButton;
    private TournamentGameMode tournament;
    private AnimatedSpriteActor loadingView;
    /**
     * True from the moment a fetch or join request is sent until its callback runs; the prev, next
     * and play listeners return at once while it is set.
     */
    private boolean requesting;
    /**
     * Seconds added up in render since the countdown label was last updated.
     */
    float elapsed;
    private WidgetGroup infoPanel;
    private final String initialClass;
    private Label titleLabel;
    private Label timeLabel;
    private Label betLabel;
    private ScrollPane rankScroll;

    public TournamentScreen(BaseScreen parentScreen, YatzyGame gameApp, String tournamentClass) {
        super(gameApp);
        this.parentScreen = parentScreen;
        // createWidgets must run first, because layoutWidgets reads the sizes of rankScroll, the
        // buttons and infoPanel that it sets.
        createWidgets();
        layoutWidgets();
        initialClass = tournamentClass;
    }
    /**
     * Replaces the ranking list with the loading view and fetches the given class. The callback
     * then either shows an error label or rebuilds the tournament, the ranking rows, the labels
     * and the visibility of both buttons.
     */
    private void loadTournament(String tournamentClass) {
        // The analytics event is sent only when the platform services are present.
        if (game.platformServices != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("class", tournamentClass);
            game.platformServices.logEvent("pre_tournament", params, false);
        }

        rankList.clear();
        rankList.addActor(loadingView);
        // Set before the request goes out, so a second tap on prev or next cannot start a parallel
        // load.
        requesting = true;
        ServerApi.fetchTournamentInfo(tournamentClass, new ServerConnection.ResponseListener() {
            @Override
            public void onResponse(ServerConnection.Response response) {
                // Cleared before the type check, so an error reply also unlocks the buttons.
                requesting = false;
                if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
                    // clearChildren removes the loading view, so the error label takes its place.
                    rankList.clearChildren();
                    Label errorLabel = new Label(response.message, new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                        @Override
                        public float getPrefWidth() {
                            return rankList.getWidth() * 0.9f;
                        }
                    };
                    errorLabel.setAlignment(Align.center);
                    errorLabel.setWrap(true);
                    rankList.center().addActor(errorLabel);
                    return;
                }
                try {
                    // Prizes are read in server order. The info panel later reads indexes 0, 1 and
                    // 2 of both arrays.
                    JSONArray chipPrizes = response.data.getJSONArray("prizes_chips");
                    int[] chips = new int[chipPrizes.length()];
                    for (int index = 0; index < chips.length; index++) {
                        JSONObject prize = chipPrizes.getJSONObject(index);
                        chips[index] = prize.getInt("prize");
                    }

                    JSONArray rollPrizes = response.data.getJSONArray("prizes_rolls");
                    int[] rolls = new int[rollPrizes.length()];
                    for (int index = 0; index < rolls.length; index++) {
                        JSONObject prize = rollPrizes.getJSONObject(index);
                        rolls[index] = prize.getInt("prize");
                    }
                    // A new game mode replaces the previous one on every successful load.
                    // time_left is multiplied by 1000 and added to the current time, so a value of
                    // 90 gives an end time 90000 ms from now.
                    tournament = new TournamentGameMode(game,
                            response.data.getString("tournament_id"),
                            System.currentTimeMillis() + 1000L * response.data.getLong("time_left"),
                            response.data.getInt("bet"), chips, rolls,tournamentClass);

                    // prevClass and nextClass carry the classes the prev and next buttons load.
                    // Each is stored only in the branch that makes its button
                    // visible.
                    if (!response.data.isNull("prev_tourn_class")) {
                        tournament.prevClass = response.data.getString("prev_tourn_class");
                        prevButton.setVisible(true);
                    } else {
                        prevButton.setVisible(false);
                    }

                    if (!response.data.isNull("next_tourn_class")) {
                        tournament.nextClass = response.data.getString("next_tourn_class");
                        nextButton.setVisible(true);
                    } else {
                        nextButton.setVisible(false);
                    }

                    // prizePlaces stays -1 when the field is missing or unreadable. Then the
                    // awards header is skipped, place never equals -1 so no contenders header
                    // appears, and place >= -1 is always true, so every row is white.
                    int prizePlaces = -1;
                    try {
                        prizePlaces = response.data.getInt("prize_places");
                    } catch (JSONException e) {
                        GameUtils.logDebug("prize place: " + e.getMessage());
                    }
                    // A broken ranking list is only logged; the rest of the screen still loads
                    try {
                        JSONObject record;
                        Color color;
                        RankRow row;
                        // This also removes the loading view added in loadTournament.
                        rankList.clear();
                        // Index among rankList's children, which include the header labels, so it
                        // is a child index and not a rank.
                        int myPosition = 0;
                        JSONArray players = response.data.getJSONArray("records");

                        // The awards header is added only when there is at least one record.
                        if (prizePlaces != -1 && players.length() > 0) {
                            rankList.addActor(new Label(Strings.get(LocalizedStrings.awardsLabel), new Label.LabelStyle(game.gameAssets.captionFont, Color.GOLD)));
                        }
                        for (int place = 0; place < players.length(); place++) {
                            // With prizePlaces 3, rows 0 to 2 are gold and the contenders header
                            // comes just before row 3. With prizePlaces 0, the awards header is
                            // directly followed by the contenders header and every row is white.
                            if (place == prizePlaces) {
                                rankList.addActor(new Label(Strings.get(LocalizedStrings.pretendentsLabel), new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)));
                            }
                            color = place >= prizePlaces ? Color.WHITE : Color.GOLD;
                            record = players.getJSONObject(place);
                            // A record missing any of these fields throws here, and the catch
                            // below keeps the rows already added.
                            row = new RankRow(record.getInt("position"), record.getString("name"), record.getInt("scores"), record.getString("user_id"), color);
                            rankList.bottom().addActor(row);
                            if (row.isCurrentUser) {
                                // myPosition stays 0 when no record belongs to the current user,
                                // so the scroll below then targets the first child.
                                myPosition = rankList.getChildren().size - 1;
                            }
                        }
                        if (rankList.getChildren().size > 0) {
                            // Forces layout so the children have their final positions and the
                            // scroll range is known before scrollTo reads getY.
                            rankScroll.layout();
                            rankScroll.setScrollPercentY(100.0f);
                            // The target rectangle is three rows tall, so the chosen row scrolls
                            // into view with some of its neighbours.
                            rankScroll.scrollTo(0.0f, rankList.getChildren().get(myPosition).getY(), rankList.getChildren().get(myPosition).getWidth(), rankList.getChildren().get(myPosition).getHeight() * 3.0f);
                        }
                    } catch (Exception e) {
                        GameUtils.logDebug(e.getMessage());
                    }
                    titleLabel.setText(response.data.getString("tournament_name"));
                    // Set straight away so the label does not wait for the one-second tick in
                    // render.
                    timeLabel.setText(Strings.get(LocalizedStrings.timeLeftLabel) + ": " + GameUtils.formatDuration(tournament.endTime - System.currentTimeMillis()));
                    betLabel.setText(Strings.get(LocalizedStrings.betLabel) + ": " + GameUtils.formatWithSeparators(tournament.bet, 3));
                    try {
                        // A tournament_prize value of 1 starts a separate prize request. A missing
                        // field is only logged.
                        if (response.data.getInt("tournament_prize") == 1) {
                            ServerApi.fetchTournamentPrize();
                        }
                    } catch (JSONException e) {
                        GameUtils.logDebug(e.getMessage());
                    }
                } catch (JSONException e) {
                    // Any required field that is missing lands here. If the failure comes after
                    // the game mode was assigned above, that new tournament stays in place while
                    // the list shows this error.
                    rankList.clearChildren();
                    Label errorLabel = new Label(Strings.getAt(LocalizedStrings.networkErrorMessages, 2), new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                        @Override
                        public float getPrefWidth() {
                            return rankList.getWidth() * 0.8f;
                        }
                    };
                    errorLabel.setAlignment(Align.center);
                    errorLabel.setWrap(true);
                    rankList.addActor(errorLabel);
                    GameUtils.logDebug(e.getMessage());
                }
            }
        });
    }

    /**
     * Builds every actor and its listeners but adds none to the stage; layoutWidgets adds them.
     */
    public void createWidgets() {
        actionBar = new ActionBar(self());

        TextButton.TextButtonStyle plateStyle = new TextButton.TextButtonStyle();
        plateStyle.up = game.gameAssets.tourneerPlate;
        plateStyle.font = game.gameAssets.bodyFont;
        plateStyle.fontColor = Color.WHITE;
        // The same plateStyle is used by both the prev and next buttons.
        prevButton = new TextButton("<< " + Strings.get(LocalizedStrings.prevLabel), plateStyle) {
            @Override
            public void draw(Batch batch, float alpha) {
                // A pressed button is drawn twice, so the semi-transparent pixels of its plate and
                // text blend over themselves.
                if (this.isPressed()) {
                    super.draw(batch, alpha);
                }
                super.draw(batch, alpha);
            }
        };
        prevButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (requesting) {
                    return;
                }
                SoundManager.playClick();
                // tournament is null until the first successful load, and prevClass is stored only
                // in the branch that shows this button.
                if (tournament != null) {
                    loadTournament(tournament.prevClass);
                }
            }
        });
        prevButton.setVisible(false);

        nextButton = new TextButton(Strings.get(LocalizedStrings.nextLabel) + " >>", plateStyle) {
            @Override
            public void draw(Batch batch, float alpha) {
                if (this.isPressed()) {
                    super.draw(batch, alpha);
                }
                super.draw(batch, alpha);
            }
        };
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (requesting) {
                    return;
                }
                SoundManager.playClick();
                if (tournament != null) {
                    loadTournament(tournament.nextClass);
                }
            }
        });
        nextButton.setVisible(false);

        BackgroundTextButton.BackgroundStyle playStyle = new BackgroundTextButton.BackgroundStyle();

        playStyle.up = game.gameAssets.blueButtons[2][0];
        playStyle.down = game.gameAssets.blueButtons[2][1];

        playStyle.disabled = game.gameAssets.greyButtons[2][0];
        playStyle.pressedBackground = game.gameAssets.greyButtons[2][1];

        playStyle.font = game.gameAssets.bodyFont;
        playStyle.fontColor = Color.WHITE;
        // Copied into a new Color so setting alpha to 0.7 does not change the shared Color.WHITE
        // constant.
        playStyle.disabledFontColor = new Color(playStyle.fontColor);
        playStyle.disabledFontColor.a = 0.7f;

        playButton = new BackgroundTextButton(Strings.get(LocalizedStrings.startGameLabel), playStyle);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (requesting) {
                    return;
                }
                // No tournament means no load has succeeded yet, so a network error popup is
                // shown.
                if (tournament == null) {
                    SoundManager.playSound(SoundManager.wrongClick);
                    PopupScreen.showPopup(self(), true,
                            Strings.get(LocalizedStrings.errorTitle),
                            Strings.getAt(LocalizedStrings.networkErrorMessages, 0), null,
                            PopupScreen.PopupKind.ERROR, null, null);
                    return;
                }
                // render disables the button once the remaining time reaches zero.
                if (playButton.isDisabled()) {
                    SoundManager.playSound(SoundManager.wrongClick);
                    PopupScreen.showPopup(self(), true,
                            Strings.get(LocalizedStrings.errorTitle),
                            Strings.get(LocalizedStrings.tournamentEndedMessage), null,
                            PopupScreen.PopupKind.ERROR, null, null);
                    return;
                }
                // The wallet's chips must cover getBet() before the accept request is sent.
                if (Wallet.getInstance().getChips() < tournament.getBet()) {
                    SoundManager.playSound(SoundManager.wrongClick);
                    PopupScreen.showPopup(self(), true,
                            Strings.get(LocalizedStrings.warningTitle),
                            Strings.get(LocalizedStrings.outOfChipsMessage), null,
                            PopupScreen.PopupKind.NO_CHIPS, null, null);
                } else {
                    SoundManager.playClick();
                    // Locks all three buttons so repeated taps cannot send a second accept.
                    requesting = true;
                    ServerApi.acceptTournament(tournament.name, new ServerConnection.ResponseListener() {
                        @Override
                        public void onResponse(ServerConnection.Response response) {
                            GameUtils.logDebug(response.data.toString());
                            if(response.type == ServerConnection.ResultType.VALID_SUCCESS){
                                // Only a successful reply moves to the game screen with this
                                // tournament; a failed reply leaves the screen as it is and shows
                                // nothing.
                                changeScreen(new GameScreen(game,tournament));
                            }
                            // Cleared after changeScreen as well, so the flag is false on this
                            // screen whatever the reply was.
                            requesting = false;
                        }
                    });
                }
            }
        });

        // Draws the cup at its natural size, then three prize columns over it, each with the chip
        // prize above the roll prize.
        infoPanel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float alpha) {
                batch.draw(game.gameAssets.tourneerCup.getSprite(), getX(), getY(),
                        getOriginX(), getOriginY(),
                        game.gameAssets.tourneerCup.getMinWidth(),
                        game.gameAssets.tourneerCup.getMinHeight(),
                        getScaleX(), getScaleY(), getRotation());

                super.draw(batch, alpha);
                // Before the first load only the cup and children are drawn.
                if(tournament==null){
                    return;
                }
                // bodyFont is shared, so its colour is saved and restored here and other direct
                // draws with it keep their colour.
                Color pen = new Color(game.gameAssets.bodyFont.getColor());
                // The width is split into thirds. The left column shows prize index 1 at +270, the
                // middle shows index 0 at +250 and the right shows index 2 at +265. For example, a
                // 600-wide panel gives 200-wide columns.
                float x = getX()  ;
                float y = getY() + 270 ;
                game.gameAssets.bodyFont.setColor(Color.WHITE);

                GlyphLayout glyphLayout = game.gameAssets.bodyFont.draw(batch,GameUtils.formatWithSeparators(tournament.prizeChips[1],3),x,y,getWidth()/3,Align.center,false);
                // The text is centred in its column, so the column centre (x + width/6) plus half
                // the text width puts the chip right after the text. For example, x 0, width 600
                // and text 60 wide gives an icon x of 100 + 30 = 130. The chip is drawn at 0.75
                // scale and centred on the cap height.
                batch.draw(game.gameAssets.betChip,getWidth()/6 + x + glyphLayout.width/2,y + (game.gameAssets.bodyFont.getCapHeight() - 0.75f*game.gameAssets.betChip.getHeight())/2,0,0,game.gameAssets.betChip.getWidth(),game.gameAssets.betChip.getHeight(),0.75f,0.75f,0);
                // The roll prize line sits 1.25 text heights past the chip prize line.
                y += glyphLayout.height*1.25f;
                glyphLayout = game.gameAssets.bodyFont.draw(batch,GameUtils.formatWithSeparators(tournament.prizeRolls[1],3),x,y,getWidth()/3,Align.center,false);
                // Each column uses a different badge: index 1 on the left, 2 in the middle and 0
                // on the right.
                batch.draw(game.gameAssets.bonusBadges[1],getWidth()/6 + x + glyphLayout.width/2,y + (game.gameAssets.bodyFont.getCapHeight() - 0.75f*game.gameAssets.bonusBadges[1].getHeight())/2,0,0,game.gameAssets.bonusBadges[1].getWidth(),game.gameAssets.bonusBadges[1].getHeight(),0.75f,0.75f,0);

                x = getX() + getWidth()/3  ;
                y = getY() + 250 ;
                glyphLayout = game.gameAssets.bodyFont.draw(batch,GameUtils.formatWithSeparators(tournament.prizeChips[0],3),x,y,getWidth()/3,Align.center,false);
                batch.draw(game.gameAssets.betChip,getWidth()/6 + x + glyphLayout.width/2,y + (game.gameAssets.bodyFont.getCapHeight() - 0.75f*game.gameAssets.betChip.getHeight())/2,0,0,game.gameAssets.betChip.getWidth(),game.gameAssets.betChip.getHeight(),0.75f,0.75f,0);
                y += glyphLayout.height*1.25f;
                glyphLayout = game.gameAssets.bodyFont.draw(batch,GameUtils.formatWithSeparators(tournament.prizeRolls[0],3),x,y,getWidth()/3,Align.center,false);
                batch.draw(game.gameAssets.bonusBadges[2],getWidth()/6 + x + glyphLayout.width/2,y + (game.gameAssets.bodyFont.getCapHeight() - 0.75f*game.gameAssets.bonusBadges[2].getHeight())/2,0,0,game.gameAssets.bonusBadges[2].getWidth(),game.gameAssets.bonusBadges[2].getHeight(),0.75f,0.75f,0);

                x = getX() + 2*getWidth()/3  ;
                y = getY() + 265 ;
                glyphLayout = game.gameAssets.bodyFont.draw(batch,GameUtils.formatWithSeparators(tournament.prizeChips[2],3),x,y,getWidth()/3,Align.center,false);
                batch.draw(game.gameAssets.betChip,getWidth()/6 + x + glyphLayout.width/2,y + (game.gameAssets.bodyFont.getCapHeight() - 0.75f*game.gameAssets.betChip.getHeight())/2,0,0,game.gameAssets.betChip.getWidth(),game.gameAssets.betChip.getHeight(),0.75f,0.75f,0);
                y += glyphLayout.height*1.25f;
                glyphLayout = game.gameAssets.bodyFont.draw(batch,GameUtils.formatWithSeparators(tournament.prizeRolls[2],3),x,y,getWidth()/3,Align.center,false);
                batch.draw(game.gameAssets.bonusBadges[0],getWidth()/6 + x + glyphLayout.width/2,y + (game.gameAssets.bodyFont.getCapHeight() - 0.75f*game.gameAssets.bonusBadges[0].getHeight())/2,0,0,game.gameAssets.bonusBadges[0].getWidth(),game.gameAssets.bonusBadges[0].getHeight(),0.75f,0.75f,0);

                game.gameAssets.bodyFont.setColor(pen);

            }

            @Override
            public float getPrefHeight() {
                // Extra room of 2.5 cap heights above the cup height, for the prize text drawn
                // near the top.
                return game.gameAssets.tourneerCup.getMinHeight() + 2.5f*game.gameAssets.bodyFont.getCapHeight();
            }

            @Override
            public float getPrefWidth() {
                return game.gameAssets.tourneerCup.getMinWidth();
            }
        };
        // pack sets the size from the preferred sizes, which layoutWidgets needs for getWidth and
        // centring.
        infoPanel.pack();

        titleLabel = new Label(Strings.get(LocalizedStrings.loadingLabel), new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE));
        titleLabel.setAlignment(Align.center);
        timeLabel = new Label(Strings.get(LocalizedStrings.timeLeftLabel) + ": ---", new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE));
        timeLabel.setAlignment(Align.center);
        betLabel = new Label(Strings.get(LocalizedStrings.betLabel) + ": ---", new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
            // Computed once when the label is created, from its height at that moment, so the chip
            // is drawn as tall as the label was then.
            float scale = getHeight() / game.gameAssets.betChip.getHeight();

            @Override
            public void draw(Batch batch, float alpha) {
                super.draw(batch, alpha);
                if (tournament == null) {
                    return;
                }
                // The chip starts at the label's right edge and is centred on its vertical middle.
                batch.draw(game.gameAssets.betChip, getX(Align.right), getY(Align.center) - (scale * game.gameAssets.betChip.getHeight()) / 2, 0, 0, game.gameAssets.betChip.getWidth(), game.gameAssets.betChip.getHeight(), scale, scale, 0);
            }
        };
        betLabel.setAlignment(Align.center);

        rankList = new VerticalGroup();
        // reverse flips the order in which the children are placed, so rows appear opposite to the
        // order they are added.
        rankList.reverse();
        rankList.padTop(20);
        rankScroll = new ScrollPane(rankList) {
            private Sprite background = game.gameAssets.resultTable;

            @Override
            public void draw(Batch batch, float alpha) {
                // The background is centred on the pane with its own width and reaches 30 units
                // beyond each end, so its height is 60 more than the pane's.
                batch.draw(background, getX(Align.center) - background.getWidth() / 2, getY() - 30, background.getWidth(), 60 + getHeight());
                super.draw(batch, alpha);
            }

            @Override
            public void setHeight(float height) {
                super.setHeight(height);
                // The layoutWidgets call to setHeight makes this choice: the tourneerTable sprite
                // for heights below its own height, and resultTable otherwise.
                if (height < game.gameAssets.tourneerTable.getHeight()) {
                    background = game.gameAssets.tourneerTable;
                } else {
                    background = game.gameAssets.resultTable;
                }
            }
        };
        rankScroll.setWidth(game.gameAssets.tourneerTable.getWidth());
        // This height is provisional. loadingView is sized from it, and layoutWidgets
        // replaces it.
        rankScroll.setHeight(0.77f * game.gameAssets.tourneerTable.getHeight());

        loadingView = new AnimatedSpriteActor(game);
        loadingView.setScale(1.5f);
        // Sized to 80% of the provisional scroll height set just above.
        loadingView.setSize(rankScroll.getWidth(), rankScroll.getHeight() * 0.8f);
    }

    public void layoutWidgets() {

        VerticalGroup centerLayout = new VerticalGroup();
        centerLayout.reverse();
        centerLayout.addActor(titleLabel);
        centerLayout.addActor(timeLabel);
        centerLayout.addActor(betLabel);
        centerLayout.pack();
        // Centred horizontally and placed at the action bar's height.
        centerLayout.setPosition((designWidth - centerLayout.getWidth()) / 2, actionBar.getHeight());

        // Align.top makes this point the button's top edge.
        playButton.setPosition(designWidth / 2, designHeight - bottomInset, Align.top);


        HorizontalGroup prevNextButtons = new HorizontalGroup();
        prevNextButtons.setWidth(rankScroll.getWidth() + 10);
        prevNextButtons.setHeight(prevButton.getHeight());
        // The spacing is the width left after both buttons, which pushes them to opposite ends.
        // For example, 610 wide with two 200-wide buttons leaves a gap of 210.
        prevNextButtons.space(prevNextButtons.getWidth() - prevButton.getWidth() - nextButton.getWidth());

        prevNextButtons.addActor(prevButton);
        prevNextButtons.addActor(nextButton);
        // Its y is playButton's bottom minus its own height minus a 5-unit gap.
        prevNextButtons.setPosition((designWidth - prevNextButtons.getWidth()) / 2, playButton.getY(Align.bottom) - prevNextButtons.getHeight() - 5);

        // Overlaps the top 20% of the title, time and bet group.
        infoPanel.setPosition((designWidth - infoPanel.getWidth()) / 2, centerLayout.getY() + centerLayout.getHeight() * 0.8f);
        // Height left between the top of the info panel and the button row, minus a 45 margin and
        // 0.1 of the provisional height. At that point getHeight still returns the provisional value
        // set in createWidgets.
        float containmentHeight = prevNextButtons.getY() - rankScroll.getHeight() * 0.1f - 45 - (infoPanel.getY() + infoPanel.getPrefHeight());
        rankScroll.setHeight(containmentHeight);
        // Uses the new height, so the pane starts 1.1 times its height before the button row.
        rankScroll.setPosition((designWidth - rankScroll.getWidth()) / 2, prevNextButtons.getY() - rankScroll.getHeight() * 1.1f);

        // Actors added later are drawn on top of earlier ones.
        stage.addActor(actionBar);
        stage.addActor(centerLayout);
        stage.addActor(infoPanel);
        stage.addActor(rankScroll);
        stage.addActor(prevNextButtons);
        stage.addActor(playButton);

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.TOURNAMENT_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        // With no parent screen, a new main menu is opened instead.
        changeScreen(parentScreen == null ? new MainMenuScreen(game):parentScreen);
        return false;
    }

    @Override
    public void trackScreenView() {
        super.trackScreenView();
        // Each call reloads the class given to the constructor, not the class last browsed with
        // prev or next.
        loadTournament(initialClass);
    }

    @Override
    public void drawContent(Batch batch) {
        // Blending is off only while the full-screen background is drawn, then turned back on for
        // everything drawn after it.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        elapsed += delta;
        // elapsed keeps growing before the first load, so the first update comes on the first
        // frame after a tournament exists.
        if(elapsed>1.0f && tournament!=null) {
            elapsed = 0;
            // Clamped at zero, so an ended tournament shows a zero duration and disables play.
            long timeLeft = Math.max(tournament.endTime - System.currentTimeMillis(), 0);
            playButton.setDisabled(timeLeft == 0);
            timeLabel.setText(Strings.get(LocalizedStrings.timeLeftLabel) + ": " + GameUtils.formatDuration(timeLeft));
        }
    }

    @Override
    public void show() {
        super.show();
        if(actionBar!=null)
            actionBar.resetPanels();
        // tournament is null until a load succeeds, so refresh runs only after one has.
        if(tournament!=null)
            tournament.refresh(game);

    }

    /**
     * One ranking line, with the position and name on the left and the score on the right, drawn
     * over a table strip.
     */
    class RankRow extends HorizontalGroup {
        boolean isCurrentUser;
        private Label scoreLabel;
        private Label nameLabel;

        public RankRow(int position, String name, int score, String userId, Color color) {
            // The row belongs to the current user when userId matches the stored internalID. That
            // row is green whatever colour was passed in.
            isCurrentUser = userId.equals(Prefs.getRawString("internalID"));

            Label.LabelStyle style = new Label.LabelStyle(game.gameAssets.captionFont, isCurrentUser?Color.GREEN:color);
            scoreLabel = new Label(GameUtils.formatWithSeparators(score,3), style);
            scoreLabel.setAlignment(Align.right);
            nameLabel = new Label(position + ". " + name, style) {
                @Override
                public float getPrefWidth() {
                    // For example, a 500-wide table gives a 450-wide row, and a 100-wide score
                    // leaves 340 for the name; longer names end in an ellipsis.
                    return RankRow.this.getPrefWidth() - scoreLabel.getWidth() * 1.1f;
                }
            };
            nameLabel.setAlignment(Align.left);
            nameLabel.setEllipsis(true);

            addActor(nameLabel);
            addActor(scoreLabel);
        }

        @Override
        public void draw(Batch batch, float alpha) {
            // The strip is placed so that 0.67 of its height lies below the row's top edge.
            batch.draw(game.gameAssets.tourneerTableStrip, this.getX(), getY() + getHeight() - game.gameAssets.tourneerTableStrip.getHeight() * 0.67f);
            super.draw(batch, alpha);
        }

        @Override
        public float getPrefHeight() {
            // The row is as tall as its name label.
            return nameLabel.getHeight();
        }

        @Override
        public float getPrefWidth() {
            // 90% of the table sprite width, which also sets the space given to the name label.
            return game.gameAssets.tourneerTable.getWidth() * 0.9f;
        }
    }

}
