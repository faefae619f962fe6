/*
 * Shows a two-column Yatzy score sheet as a libGDX widget and scores each turn for up to two
 * players. The constructor builds eight rows, each pairing an upper-section cell (indices 0-7)
 * with a lower-section cell (8-15), and adds a grand-total row; cell indices match categoryKeys.
 * As a DiceBoard.RoundListener, onTurnStart picks the column through localTurn and onRoll writes
 * previews from the dice. getHighlightPosition then commits the checked cell, rebuilds the section
 * totals and upper bonus, and updates the player. Clicks and selectCell keep at most one cell
 * checked, and updateRollButton enables the roll button only while some cell is checked.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.SoundManager;
import app.dice.Dice;
import app.dice.DiceBoard;
import app.dice.GameMode;
import app.dice.Player;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.screens.BaseScreen;

public class ScoreSheet extends WidgetGroup implements DiceBoard.RoundListener {


    /**
     * Keys passed to Player.setRoundInfo; position i names cells[i], so indices 6, 7 and 15 are
     * the fixed total and bonus rows.
     */
    public static final String[] categoryKeys = {
            "aces", "twos", "threes", "fours", "fives", "sixes",
            "upper_total", "bonus", "3_of_a_kind", "4_of_a_kind",
            "full_house", "s_straight", "l_straight", "yahtzee", "chance", "lower_total"
    };

    /**
     * Bonus the current roll would earn: YAHTZEE for five of a kind while the yahtzee cell is
     * open, JOKER for five of a kind after a nonzero yahtzee score, which adds 100 when the turn
     * is committed.
     */
    public enum BonusState {YAHTZEE, JOKER, NONE}

    /**
     * Set by onRoll, applied and cleared by getHighlightPosition; onReset sets it to null, which
     * getScoreType then returns as is.
     */
    private BonusState pendingBonus;
    private Sprite background, stripe, marker;
    private Label[] totalLabels;
    private CategoryCell[] cells;
    private ClickListener clickListener;
    private Button rollButton;
    /**
     * turnActive is true between onRoll and the commit in getHighlightPosition; while it is false,
     * a cell checked by click or selectCell is unchecked again. localTurn picks the column every
     * cell reads and writes.
     */
    private boolean turnActive, multiplayer, localTurn;

    public ScoreSheet(final YatzyGame game, Button rollButton, GameMode gameMode) {
        this.rollButton = rollButton;
        multiplayer = gameMode.type == GameMode.Mode.MULTI;
        pendingBonus = BonusState.NONE;

        // One shared listener for all sixteen cells; the cast relies on it being added only to
        // CategoryCell instances. The sound plays only for a cell still open in the active column,
        // while uncheckOthers runs on every click and may undo the check.
        clickListener = new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                CategoryCell cell = (CategoryCell) event.getListenerActor();

                if (!cell.isLocked())
                    SoundManager.playClick();

                cell.uncheckOthers();
            }
        };

        background = game.gameAssets.glassPrimary;

        stripe = game.gameAssets.divider;
        marker = game.gameAssets.blink;

        TextButtonStyle catStyle = new TextButtonStyle();

        // No up drawable leaves an unselected cell transparent; checked reuses down so the
        // selected cell keeps the pressed look after release.
        catStyle.up = null;
        catStyle.down = game.gameAssets.coubSelect;

        catStyle.font = game.gameAssets.captionFont;
        catStyle.checked = catStyle.down;
        catStyle.fontColor = Color.WHITE;

        // Draws the marker sprite over its rows at 45% of the sheet's width, vertically centred;
        // the batch colour is saved and restored so the parentAlpha tint does not leak into later
        // draws. Its preferred width follows the outer sheet, so rows are laid out to the full
        // score sheet width.
        VerticalGroup sheet = new VerticalGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                float oldColor = batch.getPackedColor();
                batch.setColor(1, 1, 1, parentAlpha);
                batch.draw(marker, getWidth() * 0.45f - marker.getWidth() / 2, getY() + (getHeight() - marker.getHeight()) / 2);
                batch.setPackedColor(oldColor);
            }

            public float getPrefWidth() {
                return ScoreSheet.this.getPrefWidth();
            }
        };

        // reverse() makes the group display its rows in the opposite order to the one they are
        // added in.
        sheet.reverse();

        cells = new CategoryCell[16];

        for (int r = 0; r < 8; r++) {

            // Each row draws a divider stripe across its full width, centred on the row's top
            // edge, after drawing its cells.
            HorizontalGroup splitGroup = new HorizontalGroup() {
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    super.draw(batch, parentAlpha);
                    float oldColor = batch.getPackedColor();
                    batch.setColor(1, 1, 1, parentAlpha);
                    batch.draw(stripe, 0, getY() + getHeight() - stripe.getHeight() / 2, getWidth(), stripe.getHeight());
                    batch.setPackedColor(oldColor);
                }
            };

            // Row r holds upper cell r on the left and lower cell 8 + r on the right, so cells[]
            // indexes line up with categoryKeys.
            cells[r] = new CategoryCell(game, game.gameAssets.ptsIcon, catStyle, r, true);
            cells[r].addListener(clickListener);
            cells[8 + r] = new CategoryCell(game, game.gameAssets.ptsIcon, catStyle, 8 + r, false);
            cells[8 + r].addListener(clickListener);

            splitGroup.addActor(cells[r]);
            splitGroup.addActor(cells[r + 8]);
            sheet.center().addActor(splitGroup);
        }

        // pack() sizes the sheet before setPosition, which needs that size to centre it.
        sheet.pack();

        // Centred horizontally and placed 0.67 of a points icon's height below the vertical
        // centre. getPrefWidth and getPrefHeight depend only on the design width and background
        // sprite, so they are valid before this group is laid out.
        sheet.setPosition(getPrefWidth() / 2, getPrefHeight() / 2 - game.gameAssets.ptsIcon.getMinHeight() * 0.67f, Align.center);
        addActor(sheet);


        HorizontalGroup totalSummary = new HorizontalGroup();
        totalSummary.space(10);

        LabelStyle header = new LabelStyle();
        header.font = game.gameAssets.captionFont;
        header.fontColor = Color.WHITE;
        totalSummary.addActor(new Label(Strings.get(LocalizedStrings.grandTotalLabel).concat(": "), header));

        LabelStyle display = new LabelStyle(header);

        // One grand-total label per column: index 0 for the local player, index 1 for the other
        // player in multiplayer.
        totalLabels = new Label[gameMode.type == GameMode.Mode.MULTI ? 2 : 1];

        for (int a = 0; a < totalLabels.length; a++) {

            // The second label carries a ': ' prefix, which getHighlightPosition repeats when
            // updating it, so the two totals read as 'a: b'.
            if (a == 0)
                totalLabels[a] = new Label("0", display);
            else
                totalLabels[a] = new Label(": 0", display);

            totalLabels[a].setAlignment(Align.center);
            totalSummary.addActor(totalLabels[a]);
        }

        totalSummary.pack();
        // Align.top anchors the top-centre, so the totals row is centred with its top edge half
        // its own height below the sheet's top.
        totalSummary.setPosition(getPrefWidth() / 2, getPrefHeight() - totalSummary.getHeight() / 2, Align.top);
        addActor(totalSummary);
        pack();
    }

    @Override
    public void onTurnStart(Player player, Player activePlayer, GameMode gameInfo) {
        // localTurn is always false in single player, so every cell then uses column 1 and
        // rightLabel.
        localTurn = multiplayer ? player.type == Player.PlayerType.LOCAL_PLAYER : false;
    }

    @Override
    public void onTick(Player player, float tick) {

    }

    @Override
    public void onRoll(Player player, Array<Dice> dice) {

        pendingBonus = BonusState.NONE;
        turnActive = true;

        // die.value() is a zero-based face index (0 for a one), so it indexes diceValues directly
        // and adds value + 1 to the pip sum. Null slots are skipped.
        byte[] diceValues = new byte[6];
        int diceSum = 0;

        for (byte a = 0; a < dice.size; a++) {
            Dice die = dice.get(a);
            if(die != null) {
                diceValues[die.value()]++;
                diceSum += die.value() + 1;
            }
        }

        // diceGroups[n] = number of faces that appear exactly n times
        byte[] diceGroups = new byte[7];

        // Example: dice 3,3,3,5,5 give diceValues[2] = 3 and diceValues[4] = 2, so diceGroups[3] =
        // 1 and diceGroups[2] = 1, which triggers full house (25) and three of a kind (sum 19)
        // below.
        for (byte a = 0; a < diceValues.length; a++) {
            byte occurrences = diceValues[a];
            if(occurrences > 0)
            diceGroups[occurrences]++;
        }

        // Upper previews are count times face; for the example above, fives get 2 * 5 = 10 and
        // threes 3 * 3 = 9.
        cells[0].setPreview(diceValues[0] * 1);
        cells[1].setPreview(diceValues[1] * 2);
        cells[2].setPreview(diceValues[2] * 3);
        cells[3].setPreview(diceValues[3] * 4);
        cells[4].setPreview(diceValues[4] * 5);
        cells[5].setPreview(diceValues[5] * 6);

        // Small straight needs faces 3 and 4 plus one of the pairs 1-2, 2-5 or 5-6, giving runs
        // 1-4, 2-5 or 3-6. Example: 2,3,4,5,5 matches through the 2-5 branch and previews 30.
        if (diceValues[2] > 0 && diceValues[3] > 0) {

            if (diceValues[0] > 0 && diceValues[1] > 0) {
                cells[11].setPreview(30);
            } else if (diceValues[4] > 0 && diceValues[1] > 0) {
                cells[11].setPreview(30);
            } else if (diceValues[4] > 0 && diceValues[5] > 0) {
                cells[11].setPreview(30);
            }

        }

        // Large straight needs faces 2 through 5 plus either 1 or 6.
        if (diceValues[1] > 0 &&
                diceValues[2] > 0 &&
                diceValues[3] > 0 &&
                diceValues[4] > 0) {

            if (diceValues[0] > 0) {
                cells[12].setPreview(40);
            } else if (diceValues[5] > 0) {
                cells[12].setPreview(40);
            }
        }

        // Full house needs one face three times and another twice; five of a kind does not match
        // here and gets 25 only through the joker branch below.
        if (diceGroups[3] > 0 && diceGroups[2] > 0) {
            cells[10].setPreview(25);
        }

        // Three and four of a kind preview the sum of all dice; the four-of-a-kind block writes
        // cell 8 too, since four equal dice also count as three of a kind.
        if (diceGroups[3] > 0) {
            cells[8].setPreview(diceSum);
        }

        if (diceGroups[4] > 0) {
            cells[8].setPreview(diceSum);
            cells[9].setPreview(diceSum);
        }

        // Five of a kind. If the yahtzee cell is already locked with a nonzero score, the joker
        // rule fills full house and both straights and flags a 100-point bonus. Otherwise it
        // previews 50; a locked cell reaching this branch has no positive score, so the YAHTZEE
        // flag is set only while the cell is still open.
        if (diceGroups[5] > 0) {

            if (cells[13].isLocked() && cells[13].getValue() > 0) {
                cells[10].setPreview(25);
                cells[11].setPreview(30);
                cells[12].setPreview(40);
                pendingBonus = BonusState.JOKER;
            } else {
                cells[13].setPreview(50);

                if (cells[13].getValue() > 0 || !cells[13].isLocked())
                    pendingBonus = BonusState.YAHTZEE;
            }

            cells[8].setPreview(diceSum);
            cells[9].setPreview(diceSum);
        }

        // Chance always previews the sum of all dice.
        cells[14].setPreview(diceSum);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background sprite is drawn with this group's position, origin, scale and rotation,
        // before the children so the cells appear on top.
        batch.draw(background, getX(),
                getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }


    @Override
    public Vector2 getHighlightPosition(Player player) {

        // Commits the turn. A pending joker adds 100 to the yahtzee cell through setValue with
        // update = true, which writes even though the cell is locked; a pending yahtzee only shows
        // the +50 popup, since the 50 itself comes from the cell's preview.
        if (pendingBonus == BonusState.JOKER) {
            cells[13].setValue(cells[13].getValue() + 100, true);
            showBonusPopup(cells[13], 100);

        } else if (pendingBonus == BonusState.YAHTZEE) {
            showBonusPopup(cells[13], 50);
        }

        pendingBonus = BonusState.NONE;
        turnActive = false;

        // Section sums are rebuilt from scratch on each commit from the locked cells of the active
        // column, so earlier commits are not counted twice.
        player.basePoints = 0;
        player.bonusPoints = 0;

        Vector2 highlightPos = null;
        boolean hasRemaining = false;

        // Fixed cells 6, 7 and 15 are skipped; every other cell is committed if checked, then
        // unchecked, then either reset and reported as a free slot (-1) or added to its section
        // total and reported with its score.
        for (int i = 0; i < cells.length; i++) {

            if (!cells[i].fixed) {
                if (cells[i].isChecked()) {
                    cells[i].confirm();
                    player.setRoundInfo(categoryKeys[i], cells[i].getValue());
                    // The active label's centre is in the cell's own coordinates, so it is
                    // converted through the cell to stage coordinates for the returned highlight
                    // point.
                    highlightPos = cells[i].localToStageCoordinates(new Vector2(cells[i].activeLabel().getX(Align.center), cells[i].activeLabel().getY(Align.center)));
                }

                cells[i].setChecked(false);

                if (!cells[i].isLocked()) {
                    cells[i].setPreview(0);
                    hasRemaining = true;

                    player.setSlot(i, -1);

                } else {

                    // Upper cells feed basePoints and lower cells bonusPoints; cells 6 and 7 are
                    // fixed and skipped, so basePoints is the sum of aces through sixes.
                    if (cells[i].upperSection)
                        player.basePoints += cells[i].getValue();
                    else
                        player.bonusPoints += cells[i].getValue();

                    // The upper bonus is granted once the upper sum reaches 63 or more; the
                    // extraPoints check keeps it to one award per player although this runs for
                    // every locked cell on every commit. Example: 3+6+9+12+15+18 = 63 triggers it.
                    if (player.basePoints > 62 && player.extraPoints == 0) {
                        player.extraPoints = 35;
                        cells[7].setPreview(35);
                        showBonusPopup(cells[7], 35);
                        SoundManager.playMusic(SoundManager.tournWin);
                    }

                    player.setSlot(i, cells[i].getValue());

                    if (cells[i].isOpen())
                        cells[i].markScored();
                }
            }
        }

        // Fixed cells are never locked, so these previews always write, and setPreview shows 0 for
        // them rather than a blank label.
        cells[6].setPreview(player.basePoints);
        cells[15].setPreview(player.bonusPoints);

        // Index 0 holds the local player's total; any other player type writes the second label.
        if (player.type == Player.PlayerType.LOCAL_PLAYER) {
            totalLabels[0].setText(String.valueOf(player.getTotalPoints()));
        } else {
            totalLabels[1].setText(": ".concat(String.valueOf(player.getTotalPoints())));
        }
        // A player is done once no non-fixed cell in their column is unlocked.
        player.setDone(!hasRemaining);

        // Stays disabled until uncheckOthers sees a checked cell again.
        rollButton.setDisabled(true);
        return highlightPos;
    }

    @Override
    public void onReset(Player player) {
        // Clears every non-fixed preview in the active column; locked cells ignore setPreview, so
        // committed scores stay.
        turnActive = false;
        pendingBonus = null;

        for (int c = 0; c < cells.length; c++) {
            if (!cells[c].fixed)
                cells[c].setPreview(0);
        }
    }

    @Override
    public BonusState getScoreType(Player player) {
        return pendingBonus;
    }


    @Override
    public float getPrefHeight() {
        return background.getHeight();
    }

    @Override
    public float getPrefWidth() {
        return BaseScreen.designWidth * .98f;
    }

    /**
     * Floats a gold '+value' label over the cell's active column: it starts at scale 0.7, grows to
     * 2.5 by 2.3 while fading out over 0.4 seconds, then the final run action removes it from the
     * cell.
     */
    public void showBonusPopup(CategoryCell cell, int value) {

        LabelStyle fadeStyle = new LabelStyle(cell.activeLabel().getStyle().font, Color.GOLD);

        final Container<Label> popup = new Container(new Label("+".concat(String.valueOf(value)),
                fadeStyle));

        // Positioned at the active label's centre, shifted left by a sixth of the popup label's
        // width.
        popup.setPosition(cell.activeLabel().getX(Align.center) - popup.getActor().getWidth() / 6,
                cell.activeLabel().getY(Align.center), Align.center);
        popup.setScale(0.7f);

        popup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(2.5f, 2.3f, .4f),
                        Actions.fadeOut(.4f)),
                Actions.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                popup.remove();
                            }
                        }
                )
        ));

        // Transform is turned on so the scale actions take effect when the container draws.
        popup.setTransform(true);
        cell.addActor(popup);
    }

    /**
     * The roll button ends up enabled exactly when some cell is checked; uncheckOthers calls this
     * after each selection change.
     */
    public void updateRollButton() {

        rollButton.setDisabled(true);

        for (int a = 0; a < cells.length; a++) {
            if (cells[a].isChecked()) {
                rollButton.setDisabled(false);
                break;
            }
        }
    }

    /**
     * Out-of-range fields are ignored. uncheckOthers may uncheck the cell again when it is locked
     * in the active column or no turn is active.
     */
    public void selectCell(int field) {

        if (field >= 0 && field < cells.length) {
            cells[field].setChecked(true);
            cells[field].uncheckOthers();
        }
    }

    /**
     * A score cell with two score columns: values and locked hold one entry per column, chosen
     * through localTurn, while scored is a single flag shared by both.
     */
    public class CategoryCell extends TextButton {

        float labelScale;
        Drawable cellBackground;
        Label leftLabel, rightLabel;
        boolean fixed, scored;
        // index 0 holds the local player's column, index 1 the other one
        int[] values;
        boolean[] locked;
        boolean upperSection;
        int index;

        public CategoryCell(YatzyGame game, SpriteDrawable pointsIcon, TextButtonStyle style,
                            int category, boolean upper) {

            super(GameData.categoryNames[category], style);
            // Label width is the icon's width times this scale, narrower in multiplayer where two
            // labels share the cell.
            labelScale = multiplayer ? 1.4f : 1.6f;
            // Programmatic change events make setChecked fire a ChangeEvent, which passes through
            // the fire override and refreshes the display.
            setProgrammaticChangeEvents(true);

            index = category;
            upperSection = upper;

            getLabel().setFontScaleX(.9f);
            getLabel().setAlignment(Align.left);
            cellBackground = pointsIcon;

            values = new int[2];
            locked = new boolean[2];

            if (upper) {
                padLeft(30);
                padRight(10);
            } else {
                padLeft(15);
                padRight(30);
            }

            // Each label gets its own LabelStyle, so clearing a background or colour in markScored
            // or the fixed-cell setup affects only that label.
            LabelStyle leftLabelStyle = new LabelStyle();
            leftLabelStyle.font = game.gameAssets.smallFont;
            leftLabelStyle.fontColor = new Color(1, 1, 1, .7f);
            leftLabelStyle.background = pointsIcon;

            leftLabel = new Label("0", leftLabelStyle) {

                private Drawable saveBackground;

                @Override
                public void draw(Batch batch, float parentAlpha) {

                    // Each column shows its point-icon background only on its own turn: leftLabel
                    // while localTurn, rightLabel otherwise. The style background is removed for
                    // this one draw and put back afterwards.
                    if (!localTurn) {
                        saveBackground = getStyle().background;
                        getStyle().background = null;
                        super.draw(batch, parentAlpha);
                        getStyle().background = saveBackground;
                    } else {
                        super.draw(batch, parentAlpha);
                    }
                }

                // Preferred size comes from the style background, the points icon set just above.
                @Override
                public float getPrefHeight() {
                    return getStyle().background.getMinHeight();
                }

                @Override
                public float getPrefWidth() {
                    return getStyle().background.getMinWidth() * labelScale;
                }
            };
            leftLabel.setAlignment(Align.center);

            LabelStyle rightLabelStyle = new LabelStyle();
            rightLabelStyle.font = game.gameAssets.smallFont;
            rightLabelStyle.fontColor = new Color(1, 1, 1, .7f);
            rightLabelStyle.background = pointsIcon;

            rightLabel = new Label("0", rightLabelStyle) {

                private Drawable saveBackground;

                @Override
                public void draw(Batch batch, float parentAlpha) {

                    if (localTurn) {
                        saveBackground = getStyle().background;
                        getStyle().background = null;
                        super.draw(batch, parentAlpha);
                        getStyle().background = saveBackground;
                    } else {
                        super.draw(batch, parentAlpha);
                    }
                }

                @Override
                public float getPrefHeight() {
                    return getStyle().background.getMinHeight();
                }

                @Override
                public float getPrefWidth() {
                    return getStyle().background.getMinWidth() * labelScale;
                }
            };
            rightLabel.setAlignment(Align.center);

            // The right column's right edge sits at the cell's padded right side, vertically
            // centred.
            rightLabel.setPosition(getPrefWidth() - getPadRight(), getPrefHeight() / 2, Align.right);
            // Align.right puts leftLabel's right edge at rightLabel's left edge, so the two
            // columns sit side by side.
            leftLabel.setPosition(rightLabel.getX(), getPrefHeight() / 2, Align.right);

            // In single player only rightLabel is added, matching localTurn being false there.
            if (multiplayer)
                addActor(leftLabel);

            addActor(rightLabel);

            // Cells 6, 7 and 15 are the fixed total and bonus rows: disabled, marked scored, gold
            // text and no icon background.
            if (category == 7 || category == 6 || category == 15) {

                fixed = true;
                setDisabled(true);

                scored = true;

                getLabel().setColor(Color.GOLD);
                // The style is copied before down is cleared, since all cells share catStyle and
                // clearing it there would drop the pressed look from every cell.
                setStyle(new TextButtonStyle(getStyle()));
                getStyle().down = null;

                leftLabel.setColor(Color.GOLD);
                leftLabel.getStyle().fontColor = Color.WHITE;
                leftLabel.getStyle().background = null;

                rightLabel.setColor(Color.GOLD);
                rightLabel.getStyle().fontColor = Color.WHITE;
                rightLabel.getStyle().background = null;
            } else {

                // Open cells start blank; setPreview or updateDisplay fill them in.
                leftLabel.setText("");

                rightLabel.setText("");
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        /**
         * Every event fired on a non-fixed cell, including the ChangeEvent setChecked fires after
         * flipping the checked state, refreshes its label from isChecked().
         */
        @Override
        public boolean fire(Event event) {

            if (!fixed)
                updateDisplay(isChecked());

            return super.fire(event);
        }


        /**
         * Upper cells take 44% and lower cells 54% of the sheet width, 98% together.
         */
        @Override
        public float getPrefWidth() {
            return upperSection ? ScoreSheet.this.getPrefWidth() * .44f :
                    ScoreSheet.this.getPrefWidth() * .54f;
        }

        /**
         * A selected open cell shows its value even when it is 0; deselected, an open zero cell
         * goes blank. Locked cells keep their text either way.
         */
        public void updateDisplay(boolean selected) {

            if (selected) {
                getLabel().setFontScaleX(1f);

                if (!isLocked())
                    activeLabel().setText(String.valueOf(getValue()));

            } else {
                getLabel().setFontScaleX(.9f);

                if (!isLocked() && getValue() == 0)
                    activeLabel().setText("");
            }

        }

        /**
         * Keeps at most one non-fixed cell checked: every other checked cell is unchecked, and
         * this one too if it is locked in the active column or no turn is active.
         */
        public void uncheckOthers() {

            for (int a = 0; a < cells.length; a++) {

                if (cells[a].fixed)
                    continue;

                if (a == this.index) {

                    if (this.isLocked())
                        this.setChecked(false);

                    if (!turnActive)
                        this.setChecked(false);

                } else {
                    if (cells[a].isChecked()) {
                        cells[a].setChecked(false);
                    }
                }
            }

            updateRollButton();
        }

        /**
         * Locks the active column first, then shows its stored value and drops the icon
         * background.
         */
        public void confirm() {
            setLocked(true);
            activeLabel().setText(String.valueOf(getValue()));
            this.markScored();
        }

        public Label activeLabel() {
            return localTurn ? leftLabel : rightLabel;
        }

        public int getValue() {
            return values[!localTurn ? 1 : 0];
        }

        public boolean isLocked() {
            return locked[!localTurn ? 1 : 0];
        }

        public boolean isOpen() { return !scored;}

        /**
         * Changes only the active column's label style, while the flag itself covers both columns.
         */
        public void markScored() {
            scored = true;
            activeLabel().getStyle().background = null;
            activeLabel().getStyle().fontColor = Color.WHITE;
        }


        /**
         * Ignored while the active column is locked. Fixed cells show 0, other cells show blank
         * for 0.
         */
        public void setPreview(int value) {
            if (!isLocked()) {

                if (value > 0 || fixed)
                    activeLabel().setText(String.valueOf(value));
                else
                    activeLabel().setText("");

                values[!localTurn ? 1 : 0] = value;
            }
        }

        /**
         * With update true the lock is bypassed, which the joker bonus needs to add to an already
         * locked yahtzee score.
         */
        public void setValue(int value, boolean update) {
            if (!isLocked() || update) {

                if (value > 0)
                    activeLabel().setText(String.valueOf(value));
                else
                    activeLabel().setText("");

                values[!localTurn ? 1 : 0] = value;
            }
        }

        public void setLocked(boolean locked) {
            this.locked[!localTurn ? 1 : 0] = locked;
        }
    }
}
