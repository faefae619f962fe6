/*
 * Lays out its children once in the constructor, using getPrefWidth and getPrefHeight, which come
 * from designWidth and the background, so they are valid before pack(). As a DiceBoard round
 * listener it reacts only through getHighlightPosition, which resets the timer colour, may start
 * the goal blink, and in tournaments refetches the records. Records come back asynchronously from
 * ServerApi.reportTournamentRound and become RecordRow entries in a scroll pane, scrolled to the
 * user's own row. act() drives the SINGLE-mode goal blink, which ends after three cycles.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.DiceBoard;
import app.dice.GameMode;
import app.dice.MultiGameMode;
import app.dice.Player;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.screens.BaseScreen;

/**
 * Seat row drawn over a background sprite. SINGLE shows avatar, name and goal; MULTI shows owner,
 * timer and opponent; TOURNAMENT shows avatar, name with timer, and a records list. goalLabel
 * exists only in SINGLE and timerLabel only in MULTI and TOURNAMENT, so each method that touches
 * one of them must be limited to those modes.
 */
public class SeatPanel extends WidgetGroup implements DiceBoard.RoundListener {

    private GameMode gameMode;
    private boolean selected;
    private boolean active;
    private Label goalLabel;
    private Label timerLabel;
    /**
     * Seconds gathered since the last colour toggle; toggles happen every 0.2 s.
     */
    private float blinkTimer;
    /**
     * Counts completed green-to-white cycles; once it reaches 3, setTurnActive refuses to
     * reactivate.
     */
    private int blinkCount;
    private YatzyGame context;
    private Sprite background;
    private VerticalGroup recordsGroup;
    private ScrollPane recordsPane;

    public SeatPanel(YatzyGame context, GameMode mode, Player owner) {

        this.gameMode = mode;
        this.context = context;
        this.blinkCount = 0;
        background = context.gameAssets.glassSecondary;
        SpriteDrawable separatorDrawable = new SpriteDrawable(context.gameAssets.betBlinks.get(1));

        switch (mode.type) {

            case SINGLE:

                Actor actor = createPlayerSlot(mode.owner, context);
                // The avatar slot starts at 5% of the width, centred vertically and left-aligned.
                actor.setPosition(getPrefWidth() * 0.05f, getPrefHeight() / 2, Align.left);
                addActor(actor);

                Actor separator = new Image(separatorDrawable);
                // In SINGLE and TOURNAMENT each element is chained to the right edge of the one
                // before it.
                separator.setPosition(actor.getX(Align.right), getPrefHeight() / 2, Align.left);
                addActor(separator);

                actor = createGoalRow(context);
                actor.setPosition(separator.getX(Align.right), getPrefHeight() / 2, Align.left);
                addActor(actor);

                break;

            case MULTI:

                actor = createPlayerSlot(mode.owner, context);
                actor.setPosition(getPrefWidth() * 0.05f, getPrefHeight() / 2, Align.left);
                addActor(actor);

                separator = new Image(separatorDrawable);
                // MULTI is symmetric: separators at 37% and 63%, the timer centred at 50%, and the
                // opponent right-aligned at 95%.
                separator.setPosition(getPrefWidth() * 0.37f, getPrefHeight() / 2, Align.center);
                addActor(separator);

                actor = createTimerRow(context);
                actor.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
                addActor(actor);

                separator = new Image(separatorDrawable);
                separator.setPosition(getPrefWidth() * 0.63f, getPrefHeight() / 2, Align.center);
                addActor(separator);

                // MULTI mode objects must be MultiGameMode instances for this cast to succeed.
                actor = createPlayerSlot(((MultiGameMode) mode).opponent, context);
                actor.setPosition(getPrefWidth() * 0.95f, getPrefHeight() / 2, Align.right);
                addActor(actor);

                break;

            case TOURNAMENT:

                actor = createPlayerSlot(mode.owner, context);
                actor.setPosition(getPrefWidth() * 0.05f, getPrefHeight() / 2, Align.left);
                addActor(actor);

                separator = new Image(separatorDrawable);
                separator.setPosition(actor.getX(Align.right), getPrefHeight() / 2, Align.left);
                addActor(separator);

                actor = createTournamentRow(context);
                actor.setPosition(separator.getX(Align.right), getPrefHeight() / 2, Align.left);
                addActor(actor);

                separator = new Image(separatorDrawable);
                separator.setPosition(actor.getX(Align.right), getPrefHeight() / 2, Align.center);
                addActor(separator);

                // The pane gets whatever remains to the right of the separator's centre: with a
                // preferred width of 705.6, separator x 500 and width 10, that is 705.6 - 500 - 5
                // = 200.6.
                float paneWidth = getPrefWidth() - separator.getX() - separator.getWidth() / 2;
                createRecordsPane(paneWidth, getPrefHeight() * 0.7f);

                // The first fetch happens here, and each getHighlightPosition call in TOURNAMENT
                // mode fetches again.
                loadRecords();

                break;
        }

        pack();
    }

    private Actor createTimerRow(YatzyGame context) {

        final HorizontalGroup group = new HorizontalGroup();

        Image image = new Image(context.gameAssets.bigClock);
        Label.LabelStyle style = new Label.LabelStyle(context.gameAssets.bodyFont, Color.WHITE);
        // Placeholder until setTimerText supplies real text.
        timerLabel = new Label("--:--", style);
        group.center().addActor(image);
        group.center().addActor(timerLabel);
        group.pack();

        return group;
    }

    private WidgetGroup createPlayerSlot(Player player, YatzyGame context) {

        // The default avatar is written onto the Player itself, so later readers of player.sprite
        // see it too.
        if (player.sprite == null)
            player.sprite = context.gameAssets.avatarDefs.get(1);

        Actor picture = new PulsingIcon(context, player);
        picture.setWidth(context.gameAssets.avatarBorders.get(0).getWidth());
        picture.setHeight(context.gameAssets.avatarBorders.get(0).getHeight());

        final WidgetGroup group = new HorizontalGroup() {
            @Override
            public float getPrefWidth() {
                // MULTI slots are 1.7 avatar-borders wide to make room for the name under the
                // picture.
                return  context.gameAssets.avatarBorders.get(0).getWidth() *
                        (gameMode.type == GameMode.Mode.MULTI ? 1.7f : 1f);
            }
        };

        switch (gameMode.type) {

            case SINGLE:

                group.addActor(picture);
                break;

            case MULTI:

                VerticalGroup column = new VerticalGroup();
                // Reversing the order puts the first child, the picture, at the bottom with the
                // name above it, and the negative spacing overlaps them by 10.
                column.reverse();
                column.space(-10);
                column.addActor(picture);

                Label.LabelStyle multiStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.WHITE);
                Label label = new Label(player.getName(), multiStyle) {
                    @Override
                    public float getPrefWidth() {
                        // Tying the label to the slot width makes long names end in an ellipsis
                        // instead of widening the slot.
                        return group.getPrefWidth();
                    }
                };
                label.setEllipsis(true);
                label.setAlignment(Align.center);
                column.addActor(label);

                group.addActor(column);

                break;

            case TOURNAMENT:

                group.addActor(picture);
                break;
        }

        group.pack();
        return group;
    }

    private void createRecordsPane(float width, float height) {

        recordsGroup = new VerticalGroup();
        // In reverse order the first row added ends up lowest in the list.
        recordsGroup.reverse();
        recordsGroup.padRight(15);

        // restores the batch colour after the pane has been drawn
        recordsPane = new ScrollPane(recordsGroup) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float oldColor = batch.getPackedColor();
                super.draw(batch, parentAlpha);
                batch.setPackedColor(oldColor);
            }
        };

        recordsPane.setWidth(width);
        recordsPane.setHeight(height);
        // Scrolling snaps with no bounce, so the jump to the user's row in loadRecords lands
        // immediately.
        recordsPane.setOverscroll(false, false);
        recordsPane.setSmoothScrolling(false);
        // Right-aligned to the panel's edge and centred vertically.
        recordsPane.setPosition(getPrefWidth() - recordsPane.getWidth(), (getPrefHeight() - recordsPane.getHeight()) / 2);
        addActor(recordsPane);
    }

    private Actor createGoalRow(YatzyGame context) {

        VerticalGroup column = new VerticalGroup();
        column.reverse();

        Label.LabelStyle balanceStyle = new Label.LabelStyle(context.gameAssets.bodyFont, Color.WHITE);

        Label label = new Label(gameMode.owner.getName(), balanceStyle) {
            @Override
            public float getPrefWidth() {
                // The name is limited to 68% of the panel width and gets an ellipsis beyond that.
                return SeatPanel.this.getPrefWidth() * 0.68f;
            }
        };

        label.setAlignment(Align.center);
        label.setEllipsis(true);
        balanceStyle = new Label.LabelStyle(context.gameAssets.captionFont, Color.WHITE);
        goalLabel = new Label(Strings.get(LocalizedStrings.goalLabel).concat(": ")
                .concat(GameUtils.formatWithSeparators(gameMode.getTargetScore(), 3)), balanceStyle);

        column.left().addActor(label);
        column.right().addActor(goalLabel);
        column.pack();

        return column;
    }

    private Actor createTournamentRow(YatzyGame context) {

        VerticalGroup group = new VerticalGroup();
        group.reverse();
        group.space(-10);

        Label.LabelStyle style = new Label.LabelStyle(context.gameAssets.captionFont, Color.WHITE);

        Label label = new Label(gameMode.owner.getName(), style) {
            @Override
            public float getPrefWidth() {
                return SeatPanel.this.getPrefWidth() * 0.4f;
            }
        };

        label.setAlignment(Align.center);
        label.setEllipsis(true);
        group.addActor(label);

        Actor timerRow = createTimerRow(context);
        group.addActor(timerRow);

        group.pack();
        // Applied after pack() because the group's layout sets child positions; any later relayout
        // of the group undoes the half-clock shift to the left.
        timerRow.setX(timerRow.getX() - context.gameAssets.bigClock.getWidth() / 2);

        return group;
    }

    private void loadRecords() {

        // Sends the mode name and the owner's total points; the listener runs when the response
        // arrives.
        ServerApi.reportTournamentRound(gameMode.name, gameMode.owner.getTotalPoints(), new ServerConnection.ResponseListener() {
            @Override
            public void onResponse(ServerConnection.Response response) {

                // On failure, any existing rows are kept, and the server message is shown only
                // while the list is empty.
                if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {

                    if (recordsGroup.getChildren().size != 0)
                        return;

                    recordsGroup.clearChildren();
                    Label.LabelStyle style = new Label.LabelStyle(context.gameAssets.captionFont, Color.WHITE);

                    Label label = new Label(response.message, style) {
                        @Override
                        public float getPrefWidth() {
                            // The message wraps at 80% of the group width.
                            return recordsGroup.getWidth() * 0.8f;
                        }
                    };

                    label.setWrap(true);
                    label.setAlignment(Align.center);
                    recordsGroup.addActor(label);

                    return;
                }

                // Index of the row to scroll to; stays 0 when the user has no row.
                int myRecordIndex = 0;

                try {
                    JSONArray records = response.data.getJSONArray("records");
                    recordsGroup.clearChildren();

                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        // A null is_current counts as false, and only the value 1 counts as true.
                        boolean isCurrent = record.isNull("is_current") ? false : record.getInt("is_current") == 1;
                        RecordRow row = new RecordRow(
                                record.getInt("position"),
                                record.getString("name"),
                                record.getInt("scores"),
                                record.getString("user_id"),
                                isCurrent
                        );
                        recordsGroup.bottom().addActor(row);
                        // A current row of the user always wins; otherwise a row of the user is
                        // taken only while the index is still 0: user rows at 2 and 5 give 2, and
                        // a current user row at 5 gives 5.
                        if (myRecordIndex == 0 && row.isMine ||
                                row.isMine && isCurrent)
                            myRecordIndex = i;
                    }

                    if (recordsGroup.getChildren().size > 0) {
                        // layout() has to run first so the rows have positions; the scroll then
                        // targets the chosen row with a window three rows high.
                        recordsPane.layout();
                        recordsPane.setScrollPercentY(100);
                        recordsPane.scrollTo(0, recordsGroup.getChildren().get(myRecordIndex).getY(), 0,
                                recordsGroup.getChildren().get(myRecordIndex).getHeight() * 3);
                    }

                } catch (JSONException e) {
                    // Rows added before the parse error stay in the list, because the old rows
                    // were cleared before the loop.
                    GameUtils.logDebug("game records parsing error: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void act(float dt) {

        super.act(dt);
        // The blink runs only in SINGLE mode while the turn is active.
        if (!isSingleTurn()) return;

        blinkTimer += dt;
        // Toggles every 0.2 s, and each white-to-green-to-white cycle adds one; after three
        // cycles, about 1.2 s, setTurnActive(false) stops it.
        if (blinkTimer > 0.2f) {
            blinkTimer = 0;

            // The comparison is by reference, which works because only the Color constants are
            // ever assigned to this style.
            if (goalLabel.getStyle().fontColor == Color.WHITE) {
                goalLabel.getStyle().fontColor = Color.GREEN;

            } else {
                goalLabel.getStyle().fontColor = Color.WHITE;
                blinkCount++;
            }

            setTurnActive(blinkCount < 3);
        }
    }

    @Override
    public Vector2 getHighlightPosition(Player player) {

        // Always returns null; here the call works as a per-round notification.
        if (timerLabel != null) {
            timerLabel.getStyle().fontColor = Color.WHITE;
        }

        // Starts the blink once the given player's points reach the goal.
        if (player.getTotalPoints() >= gameMode.getTargetScore()) {
            // setTurnActive ignores this outside SINGLE and once three blinks have run.
            setTurnActive(true);
        }

        switch (gameMode.type) {
            case TOURNAMENT:
                loadRecords();
                break;
        }

        return null;
    }

    @Override
    public void draw(Batch batch, float alpha) {

        // The alpha tint is applied only to the background, and the saved colour is restored
        // before the children draw.
        float oldColor = batch.getPackedColor();
        batch.setColor(1f, 1f, 1f, alpha);

        batch.draw(background, getX(), getY(), getWidth(), getHeight());

        batch.setPackedColor(oldColor);
        super.draw(batch, alpha);
    }

    @Override
    public float getPrefHeight() {
        return background.getHeight();
    }

    @Override
    public float getPrefWidth() {
        return BaseScreen.designWidth * 0.98f;
    }

    public boolean isSingleTurn() {
        return active && gameMode.type == GameMode.Mode.SINGLE;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // background is the sprite held by gameAssets, so this moves it for every user of that
        // sprite; draw() here passes its own coordinates anyway.
        background.setPosition(x, y);
    }

    public void setTurnActive(boolean active) {

        // goalLabel exists only in SINGLE, so other modes return here.
        if (gameMode.type != GameMode.Mode.SINGLE)
            return;

        if (blinkCount >= 3 && active)
            return;

        // The sound plays only on a change from inactive to active.
        if (active && !this.active)
            SoundManager.playMusic(SoundManager.targetAchieve);
        this.active = active;
        if (!active) {
            goalLabel.getStyle().fontColor = Color.WHITE;
        }
    }

    public void setSelected(boolean selected) {

        this.selected = selected;
        if (!selected) {
            // Deselecting ends any red phase left by setTimerText.
            timerLabel.getStyle().fontColor = Color.WHITE;
        }
    }

    public void setTimerText(String text) {

        timerLabel.setText(text);

        if (!isSelected()) return;

        // While selected, each call flips the colour between red and white, so the flash rate
        // follows how often the timer text is set.
        if (timerLabel.getStyle().fontColor == Color.WHITE) {
            timerLabel.getStyle().fontColor = Color.RED;

        } else {
            timerLabel.getStyle().fontColor = Color.WHITE;
        }
    }

    // DiceBoard.RoundListener events this panel does not react to
    @Override public void onTurnStart(Player player, Player challenger, GameMode gameMode) {}
    @Override public void onTick(Player player, float tick) {}
    @Override public void onRoll(Player player, Array dices) {}
    @Override public void onReset(Player player) {}
    @Override public ScoreSheet.BonusState getScoreType(Player player) { return ScoreSheet.BonusState.NONE; }

    class RecordRow extends HorizontalGroup {

        boolean isMine;
        private Label nameLabel;

        private Label scoreLabel;

        public RecordRow(int position, String name, int scores, String userID, boolean isCurrent) {

            Label.LabelStyle nameStyle;
            Label.LabelStyle scoreStyle;

            // A row is the user's own when its user_id equals the stored internalID preference.
            isMine = userID.equals(Prefs.getRawString("internalID"));

            // The user's current entry is lime and green, the user's other entries gold, and
            // everyone else grey and white.
            if (isMine) {
                if (isCurrent) {
                    nameStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.LIME);
                    scoreStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.GREEN);

                } else {
                    nameStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.GOLDENROD);
                    scoreStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.GOLD);
                }

            } else {
                nameStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.LIGHT_GRAY);
                scoreStyle = new Label.LabelStyle(context.gameAssets.smallFont, Color.WHITE);
            }

            scoreLabel = new Label(GameUtils.formatWithSeparators(scores, 3), scoreStyle);
            scoreLabel.setAlignment(Align.right);
            // Scales only horizontally, which narrows the text without changing the row height.
            scoreLabel.setFontScale(0.6f, 1);

            nameLabel = new Label(String.valueOf(position).concat(". ").concat(name), nameStyle) {
                @Override
                public float getPrefWidth() {
                    // The name gets the row width minus the score's width, so it is the name that
                    // gets ellipsised, never the score; scoreLabel has to exist before this label
                    // is created.
                    return RecordRow.this.getPrefWidth() - scoreLabel.getWidth();
                }
            };

            nameLabel.setAlignment(Align.left);
            nameLabel.setEllipsis(true);
            nameLabel.setFontScale(0.6f, 1);
            addActor(nameLabel);
            addActor(scoreLabel);
            layout();
        }

        @Override
        public float getPrefWidth() {
            return recordsPane.getWidth() * 0.8f;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Draws the divider centred on the row's top edge at half its height (scaleY 0.5),
            // across the row's preferred width.
            batch.draw(context.gameAssets.divider, getX(Align.center) - getPrefWidth() / 2.0f,
                    getY(Align.top) - context.gameAssets.divider.getHeight() / 2.0f, getOriginX(), getOriginY(),
                    getPrefWidth(), context.gameAssets.divider.getHeight(), 1, 0.5f, 0);
            super.draw(batch, parentAlpha);
        }
    }
}
