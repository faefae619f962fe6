/*
 * Shows a tournament's final results as a full-screen panel drawn over the screen that opened it.
 * The panel holds a podium of up to three ranked entries, the player's own reward, and share and
 * claim buttons. The constructor stores its arguments, then calls buildControls, layoutActors and
 * slideIn in that order, because each step reads what the one before it set up. The back button
 * and the claim button both slide the panel down before returning to the parent screen, and
 * claiming also sends the prize claim to the server. Each frame renders the parent screen first
 * and then this screen's stage.
 */
package app.screens;

import services.Analytics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.table.ActionBar;
import app.core.GameUtils;
import app.core.SoundManager;

import java.util.HashMap;

public class TournamentResultScreen extends BaseScreen {
    private WidgetGroup panel;
    private TextButton claimButton;
    private TextButton shareButton;

    private WidgetGroup resultsGroup;
    private Label titleLabel;
    private Label subtitleLabel;
    private Label footerLabel;
    private Image rewardPackImage;
    private HorizontalGroup prizeRow;
    private int score;
    private int prizeChips;
    private int prizeRolls;
    private int place;
    private String tournamentId;
    private String titleText;
    private String subtitleText;
    private Array<ServerApi.WinnerEntry> rankings;

    /**
     * Only the first three rankings entries are ever shown. rankings is read on every podium draw,
     * so it must not be null. Swapping the three calls at the end would break the screen, since
     * layoutActors positions actors that buildControls creates.
     */
    public TournamentResultScreen(BaseScreen parentScreen, String title, String tournamentId, String subtitle, int prizeChips, int prizeRolls, int score, int place, Array<ServerApi.WinnerEntry> rankings) {
        super(parentScreen.game);
        this.skipClear = true;
        this.parentScreen = parentScreen;
        titleText = title;
        this.tournamentId = tournamentId;
        subtitleText = subtitle;
        this.prizeChips = prizeChips;
        this.prizeRolls = prizeRolls;
        this.place = place;
        this.score = score;
        this.rankings = rankings;
        this.buildControls();
        this.layoutActors();
        this.slideIn();
    }

    /**
     * Actions.sequence runs the runnable only after the 0.3 s move ends. Starting from y = 0, the
     * panel ends at -designHeight, below the visible area.
     */
    private void slideOutThen(final Runnable runnable) {
        panel.addAction(Actions.sequence(
                Actions.moveBy(0, -designHeight, 0.3f),
                Actions.run(runnable)
        ));
    }

    /**
     * moveBy is relative, so the panel lands at y = 0 only because buildControls placed it at
     * -designHeight. Calling this a second time would push it a further screen height up.
     */
    private void slideIn() {
        panel.addAction(Actions.moveBy(0, designHeight, 0.5f, Interpolation.bounceOut));
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.TOURNAMENT_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        // The screen change waits inside the slide-out runnable, so the parent screen appears only
        // once the panel has left the view.
        slideOutThen(new Runnable() {
            @Override
            public void run() {
                changeScreen(parentScreen);
            }
        });
        return false;
    }

    @Override
    public void trackScreenView() {
        // The fanfare starts before the base class tracks the view, so it plays each time tracking
        // runs.
        SoundManager.playMusic(SoundManager.fanfare);
        super.trackScreenView();
    }

    @Override
    public void render(float delta) {
        // The parent screen is drawn first so that this screen's stage, with its opaque panel, is
        // drawn over it. During the slide the uncovered part shows the parent.
        parentScreen.render(delta);
        super.render(delta);
    }

    @Override
    public void show() {
        super.show();
        // The action bar's panels are reset every time the screen is shown, not just on first build.
        if (actionBar != null) {
            actionBar.resetPanels();
        }
    }

    /**
     * Creates every actor and sizes them, but adds none to the panel. layoutActors does that, and
     * it relies on the sizes computed here, such as the pack calls.
     */
    public void buildControls() {
        actionBar = new ActionBar(self());

        TextButton.TextButtonStyle plateStyle = new TextButton.TextButtonStyle();
        plateStyle.up = game.gameAssets.tourneerPlate;
        plateStyle.font = game.gameAssets.bodyFont;
        plateStyle.fontColor = Color.WHITE;

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = game.gameAssets.blueButtons[2][0];
        buttonStyle.down = game.gameAssets.blueButtons[2][1];
        buttonStyle.disabled = game.gameAssets.greyButtons[2][0];
        buttonStyle.font = game.gameAssets.bodyFont;
        buttonStyle.fontColor = Color.WHITE;
        // The white is copied before its alpha is changed, because setting alpha on Color.WHITE
        // itself would alter that shared constant everywhere.
        buttonStyle.disabledFontColor = new Color(buttonStyle.fontColor);
        buttonStyle.disabledFontColor.a = 0.7f;

        claimButton = new TextButton(Strings.get(LocalizedStrings.claimLabel), buttonStyle);
        claimButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // The claim request is issued inside the runnable, so it goes out after the 0.3 s
                // slide and right after changeScreen is called, not at click time.
                slideOutThen(new Runnable() {
                    @Override
                    public void run() {
                        changeScreen(parentScreen);
                        ServerApi.claimTournamentPrize(tournamentId);
                    }
                });

                // The event name is the screen type's string form with "_btn_claim" appended.
                // Nothing is logged when platformServices is null.
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_claim");
            }
        });

        shareButton = new TextButton(Strings.get(LocalizedStrings.shareResultLabel), buttonStyle);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();

                // With no platformServices, the click only plays the sound: there is no logging,
                // no message and no share.
                if (game.platformServices != null) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("place", "tournament_result");
                    game.platformServices.logEvent("share", map, false);

                    // Placeholders get raw numbers with no separators, unlike the podium. For
                    // example, place 2, prizeChips 5000 and score 1234 give "2", "5000" and
                    // "1234".
                    String message = Strings.get(LocalizedStrings.tournamentWinMessage)
                            .replace("%count%", "" + place)
                            .replace("%prize%", "" + prizeChips)
                            .replace("%scores%", "" + score);

                    game.platformServices.share(message, null, new Analytics.ShareCallback() {
                        @Override
                        public void onShareResult(boolean success) {
                            // Only a successful share shows a toast. A failed or cancelled share
                            // gives no feedback.
                            if (success)
                                game.platformServices.showToast("Sharing complete");
                        }
                    });
                }

            }
        });

        // Podium: second place on the left, first in the middle, third on the right
        (resultsGroup = new WidgetGroup() {

            // Draws the cup sprite at the actor's position at its min size, then the children,
            // then text on top. Each podium column is a third of the width. Names and scores are
            // centered in their column and shifted 15 to the right. The score is drawn 1.5 line
            // heights above the name.
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(game.gameAssets.tourneerCup.getSprite(), getX(), getY(), getOriginX(), getOriginY(), game.gameAssets.tourneerCup.getMinWidth(), game.gameAssets.tourneerCup.getMinHeight(),
                        getScaleX(), getScaleY(), getRotation());

                super.draw(batch, parentAlpha);

                float x, y;
                float xOffset;
                x = getX();
                y = getY();

                // Second place takes the left column. Its name sits at 20 above the actor's y, and
                // its prizes sit 260 above that.
                if (rankings.size > 1) {
                    y += 20;

                    GlyphLayout textLayout = game.gameAssets.captionFont.draw(batch, rankings.get(1).name, x + 15, y, getWidth() / 3f, Align.center, false);
                    game.gameAssets.captionFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(1).scores, 3), x + 15, y + textLayout.height * 1.5f, getWidth() / 3f, Align.center, false);

                    textLayout = game.gameAssets.bodyFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(1).prizeChips, 3), x, y + 260, getWidth() / 3f, Align.center, false);

                    // The chip icon's x is the column center plus half the text width, which puts
                    // it just right of the centered amount. For example, width 600 and text width
                    // 80 give x + 100 + 40 = x + 140. The y term centers the 0.75-scaled icon on
                    // the font's cap height.
                    batch.draw(game.gameAssets.betChip, getWidth() / 6f + x + textLayout.width / 2, y + 260 + (game.gameAssets.bodyFont.getCapHeight() - game.gameAssets.betChip.getHeight() * 0.75f) / 2f, 0, 0, game.gameAssets.betChip.getWidth(), game.gameAssets.betChip.getHeight(), 0.75f, 0.75f, 0);

                    // Moves y up by 1.35 line heights, so the rolls amount gets its own line above
                    // the chips amount.
                    y += textLayout.height * 1.35f;

                    // The rolls line and its badge appear only for a positive amount. Each place
                    // uses a different badge: index 1 here, 2 for first place and 0 for third.
                    if (rankings.get(1).prizeRolls > 0) {
                        textLayout = game.gameAssets.bodyFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(1).prizeRolls, 3), x, y + 260, getWidth() / 3f, Align.center, false);
                        batch.draw(game.gameAssets.bonusBadges[1], x + getWidth() / 6f + textLayout.width / 2, y + 260 + (game.gameAssets.bodyFont.getCapHeight() - game.gameAssets.bonusBadges[1].getHeight() * 0.75f) / 2f, 0, 0, game.gameAssets.bonusBadges[1].getWidth(), game.gameAssets.bonusBadges[1].getHeight(), 0.75f, 0.75f, 0);
                    }
                }

                // First place takes the middle column. Its name sits 20 below the actor's y, and
                // its prizes sit 270 above that, at getY() + 250. Second place's prizes sit at
                // getY() + 280.
                if (rankings.size > 0) {
                    xOffset = getX() + getWidth() / 3f;
                    y = getY() - 20;

                    GlyphLayout textLayout = game.gameAssets.captionFont.draw(batch, rankings.get(0).name, xOffset + 15, y, getWidth() / 3f, Align.center, false);
                    game.gameAssets.captionFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(0).scores, 3), xOffset + 15, y + textLayout.height * 1.5f, getWidth() / 3f, Align.center, false);


                    textLayout = game.gameAssets.bodyFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(0).prizeChips, 3), xOffset, y + 270, getWidth() / 3f, Align.center, false);
                    batch.draw(game.gameAssets.betChip, getWidth() / 6f + xOffset + textLayout.width / 2, y + 270 + (game.gameAssets.bodyFont.getCapHeight() - game.gameAssets.betChip.getHeight() * 0.75f) / 2f, 0, 0, game.gameAssets.betChip.getWidth(), game.gameAssets.betChip.getHeight(), 0.75f, 0.75f, 0);

                    y += textLayout.height * 1.35f;

                    if (rankings.get(0).prizeRolls > 0) {
                        textLayout = game.gameAssets.bodyFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(0).prizeRolls, 3), xOffset, y + 270, getWidth() / 3f, Align.center, false);
                        batch.draw(game.gameAssets.bonusBadges[2], xOffset + getWidth() / 6f + textLayout.width / 2, y + 270 + (game.gameAssets.bodyFont.getCapHeight() - game.gameAssets.bonusBadges[2].getHeight() * 0.75f) / 2f, 0, 0, game.gameAssets.bonusBadges[2].getWidth(), game.gameAssets.bonusBadges[2].getHeight(), 0.75f, 0.75f, 0);
                    }
                }

                // Third place takes the right column. Its name sits at 45 above the actor's y, its
                // prizes at 240 above that, and its rolls line steps up 1.25 line heights instead
                // of 1.35.
                if (rankings.size > 2) {
                    xOffset = getX() + getWidth() * 2f / 3f;
                    y = getY() + 45;

                    GlyphLayout textLayout = game.gameAssets.captionFont.draw(batch, rankings.get(2).name, xOffset + 15, y, getWidth() / 3f, Align.center, false);
                    game.gameAssets.captionFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(2).scores, 3), xOffset + 15, y + textLayout.height * 1.5f, getWidth() / 3f, Align.center, false);


                    textLayout = game.gameAssets.bodyFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(2).prizeChips, 3), xOffset, y + 240, getWidth() / 3f, Align.center, false);
                    batch.draw(game.gameAssets.betChip, getWidth() / 6f + xOffset + textLayout.width / 2, y + 240 + (game.gameAssets.bodyFont.getCapHeight() - game.gameAssets.betChip.getHeight() * 0.75f) / 2f, 0, 0, game.gameAssets.betChip.getWidth(), game.gameAssets.betChip.getHeight(), 0.75f, 0.75f, 0);

                    y += textLayout.height * 1.25f;

                    if (rankings.get(2).prizeRolls > 0) {
                        textLayout = game.gameAssets.bodyFont.draw(batch, GameUtils.formatWithSeparators(rankings.get(2).prizeRolls, 3), xOffset, y + 240, getWidth() / 3f, Align.center, false);
                        batch.draw(game.gameAssets.bonusBadges[0], xOffset + getWidth() / 6f + textLayout.width / 2, y + 240 + (game.gameAssets.bodyFont.getCapHeight() - game.gameAssets.bonusBadges[0].getHeight() * 0.75f) / 2f, 0, 0, game.gameAssets.bonusBadges[0].getWidth(), game.gameAssets.bonusBadges[0].getHeight(), 0.75f, 0.75f, 0);
                    }
                }
            }

            // The preferred size is the cup's width and the cup's height plus 2.5 cap heights. The
            // pack call after this block uses these values, and they give the height that
            // layoutActors stacks.
            @Override
            public float getPrefHeight() {
                return game.gameAssets.tourneerCup.getMinHeight() + game.gameAssets.bodyFont.getCapHeight() * 2.5f;
            }

            @Override
            public float getPrefWidth() {
                return game.gameAssets.tourneerCup.getMinWidth();
            }
        }).pack();

        Label.LabelStyle labelStyle = new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
        titleLabel = new Label(titleText, labelStyle);
        titleLabel.setAlignment(Align.center);


        // The subtitle uses the score font in black. After construction it is stretched to 1.3
        // times its height with the width unchanged.
        labelStyle = new Label.LabelStyle(game.gameAssets.scoreFont, Color.BLACK);
        (subtitleLabel = new Label(subtitleText, labelStyle) {

            // The preferred width is the full design width and the preferred height is the strip's
            // height, so layout treats the subtitle as a screen-wide band the size of its
            // background strip.
            public float getPrefWidth() {
                return designWidth;
            }

            public float getPrefHeight() {
                return game.gameAssets.tourneerStrip.getHeight();
            }

            // The strip is drawn centered on the label, in white at the parent alpha. The batch's
            // earlier packed color is then restored, so the tint change does not carry into the
            // text or into actors drawn later.
            public void draw(Batch batch, float parentAlpha) {
                float batchPackedColor = batch.getPackedColor();
                batch.setColor(1.0f, 1.0f, 1.0f, parentAlpha);
                batch.draw(game.gameAssets.tourneerStrip, getX(Align.center) - game.gameAssets.tourneerStrip.getWidth() / 2f, getY(Align.center) - game.gameAssets.tourneerStrip.getHeight() / 2f);
                batch.setPackedColor(batchPackedColor);

                super.draw(batch, parentAlpha);
            }
        }).setFontScale(1f, 1.3f);
        subtitleLabel.setAlignment(Align.center);

        labelStyle = new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
        footerLabel = new Label(Strings.get(LocalizedStrings.yourRewardLabel), labelStyle);
        footerLabel.setAlignment(Align.center);


        // Holds the player's reward amounts side by side with 50 between them. When both amounts
        // are zero it stays empty.
        prizeRow = new HorizontalGroup();
        prizeRow.space(50.0f);

        if (prizeChips > 0) {
            labelStyle = new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
            // The preferred width grows by the scaled icon width. For example, a 40-wide chip adds
            // 30. The text is left-aligned and the icon is drawn flush with the right edge, so the
            // two do not overlap.
            Label prize = new Label(GameUtils.formatWithSeparators(prizeChips, 3), labelStyle) {
                final float scale = 0.75f;

                @Override
                public float getPrefWidth() {
                    return super.getPrefWidth() + game.gameAssets.betChip.getWidth() * scale;
                }

                @Override
                public void draw(Batch batch, float parentAlpha) {
                    super.draw(batch, parentAlpha);
                    batch.draw(game.gameAssets.betChip, getX(Align.right) - game.gameAssets.betChip.getWidth() * scale, getY(Align.center) - game.gameAssets.betChip.getHeight() * scale / 2, 0, 0, game.gameAssets.betChip.getWidth(), game.gameAssets.betChip.getHeight(), scale, scale, 0);
                }
            };
            prize.setAlignment(Align.left);
            prizeRow.addActor(prize);
        }

        if (prizeRolls > 0) {
            labelStyle = new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
            // Works like the chips label, but uses badge index 2 as the icon.
            Label bonus = new Label(GameUtils.formatWithSeparators(prizeRolls, 3), labelStyle) {
                final float scale = 0.75f;

                @Override
                public float getPrefWidth() {
                    return super.getPrefWidth() + game.gameAssets.bonusBadges[2].getWidth() * scale;
                }

                @Override
                public void draw(Batch batch, float parentAlpha) {
                    super.draw(batch, parentAlpha);
                    batch.draw(game.gameAssets.bonusBadges[2], getX(Align.right) - game.gameAssets.bonusBadges[2].getWidth() * scale, getY(Align.center) - game.gameAssets.bonusBadges[2].getHeight() * scale / 2, 0, 0, game.gameAssets.bonusBadges[2].getWidth(), game.gameAssets.bonusBadges[2].getHeight(), scale, scale, 0);
                }
            };
            bonus.setAlignment(Align.left);
            prizeRow.addActor(bonus);
        }

        // Packing sizes the row to its children, which layoutActors needs for the stacking sum and
        // for the footer position.
        prizeRow.pack();

        // Chips and rolls together pick pack 6, and chips alone pick pack 4. Every other case
        // picks pack 5, including rolls alone and both amounts zero.
        if (prizeChips > 0 && prizeRolls > 0)
            rewardPackImage = new Image(game.gameAssets.packs.get(6));
        else if (prizeChips > 0 && prizeRolls == 0)
            rewardPackImage = new Image(game.gameAssets.packs.get(4));
        else
            rewardPackImage = new Image(game.gameAssets.packs.get(5));

        // The background is drawn with blending off, so it fully overwrites the parent screen
        // under the panel whatever its alpha. Blending is turned back on before the children are
        // drawn, so they blend normally.
        panel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.disableBlending();
                batch.draw(game.gameAssets.resultBackground, getX(), getY(), getWidth(), getHeight());
                batch.enableBlending();
                super.draw(batch, parentAlpha);
            }

        };
        // The panel starts one full screen below the view, which is where slideIn moves it from.
        panel.setBounds(0, -designHeight, designWidth, designHeight);
    }

    /**
     * The margin centers a strip as wide as the result table. For example, designWidth 720 and a
     * table width of 640 give 40, so share's left edge sits at 40 and claim's right edge at 680.
     */
    public void layoutActors() {
        float margin = (designWidth - game.gameAssets.resultTable.getWidth()) / 2;

        shareButton.setPosition(margin, designHeight - bottomInset, Align.topLeft);
        claimButton.setPosition(designWidth - margin, designHeight - bottomInset, Align.topRight);

        // The vertical space left between the top of the action bar and the button row is split into
        // six equal gaps. For example, a button y of 1100 and summed heights of 800 give a gap of
        // 50. The footer height is included twice, once for the prize row under it, and all actors
        // must already be packed or sized for this sum to hold.
        float gap = (shareButton.getY() - (actionBar.getHeight() + titleLabel.getHeight() + resultsGroup.getHeight() + subtitleLabel.getHeight() + rewardPackImage.getHeight() + footerLabel.getHeight() + footerLabel.getHeight())) / 6;

        // The actors are stacked upward from the action bar, each one placed a gap above the previous
        // one's top edge, so this order must follow the stacking order.
        titleLabel.setPosition(designWidth / 2, actionBar.getHeight() + gap, Align.bottom);
        resultsGroup.setPosition(designWidth / 2, titleLabel.getY(Align.top) + gap, Align.bottom);
        subtitleLabel.setPosition(designWidth / 2, resultsGroup.getY(Align.top) + gap, Align.bottom);
        rewardPackImage.setPosition(designWidth / 2, subtitleLabel.getY(Align.top) + gap, Align.bottom);
        prizeRow.setPosition(designWidth / 2, rewardPackImage.getY(Align.top) + gap, Align.bottom);
        // The footer gets no gap and sits directly on the top edge of the prize row.
        footerLabel.setPosition(designWidth / 2, prizeRow.getY(Align.top), Align.bottom);

        // Children draw in the order they are added, so later actors draw over earlier ones and
        // the buttons come last.
        panel.addActor(actionBar);
        panel.addActor(titleLabel);
        panel.addActor(resultsGroup);
        panel.addActor(subtitleLabel);
        panel.addActor(rewardPackImage);
        panel.addActor(footerLabel);
        panel.addActor(prizeRow);
        panel.addActor(shareButton);
        panel.addActor(claimButton);

        // Only the panel is added to the stage, so the slide actions move every child with it.
        stage.addActor(panel);
    }
}
