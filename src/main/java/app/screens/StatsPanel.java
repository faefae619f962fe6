/*
 * Builds a player statistics panel: a header with a title, masked avatar, user name and rename
 * button, followed by three game-mode sections stacked in one VerticalGroup. The constructor
 * builds the header, then calls loadStats, which first adds placeholder badges with spinners and
 * then requests the stats from the server. On success showStats swaps the badges for two-column
 * label/value sections; on failure the badges are removed and a wrapped error message is shown
 * instead. The section and error fields are shared between these methods so each reload can remove
 * the previous actors first, and refresh re-reads the name and repeats the load.
 */
package app.screens;

import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.Wallet;
import org.json.JSONException;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.AnimatedSpriteActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * A WidgetGroup holding a single child, content, which is positioned against the design size
 * rather than laid out by a parent.
 */
public class StatsPanel extends WidgetGroup {
  private Label nameLabel;
  /**
   * The three section fields hold either a placeholder badge or a filled stats section, whichever
   * was added last, so later calls can remove it from content.
   */
  private WidgetGroup singleSection;
  private WidgetGroup multiSection;
  private WidgetGroup tournamentSection;
  /**
   * Set only on the failure path of the stats request; kept so the next loadStats can remove the
   * old message.
   */
  private Label errorLabel;
  private HeaderScreen context;
  /**
   * Gold title font for section headings and white caption font for stat lines, shared by every
   * section built here.
   */
  private Label.LabelStyle goldStyle;
  private Label.LabelStyle whiteStyle;
  /**
   * Vertical stack of the header and the three sections; its preferred size is fixed by the
   * overrides below, not by its children.
   */
  private VerticalGroup content;
  private WidgetGroup header;

  /**
   * content must exist before loadStats runs, because loadStats adds its badges to it; the spacing
   * is computed only after the badges exist.
   */
  public StatsPanel(HeaderScreen context) {
    super();
    this.context = context;

    this.goldStyle = new Label.LabelStyle(context.game.gameAssets.titleFont, Color.GOLD);
    this.whiteStyle = new Label.LabelStyle(context.game.gameAssets.captionFont, Color.WHITE);

    this.content = new VerticalGroup() {

      @Override
      public float getPrefHeight() {
        // Preferred height is the design height left over after the action bar, so the panel fits
        // beside it.
        return BaseScreen.designHeight - context.actionBar.getHeight();
      }

      @Override
      public float getPrefWidth() {
        // Ninety percent of the design width, independent of the children.
        return BaseScreen.designWidth * 0.9f;
      }
    };

    content.reverse();
    content.pack();
    this.header = createHeader(context);
    content.addActor(header);
    // Anchors the top-centre of content at the top-centre of the design area.
    content.setPosition(BaseScreen.designWidth / 2f, BaseScreen.designHeight, Align.top);
    addActor(content);

    loadStats();

    // Measured from the multiSection present when loadStats returns, which is the lineCount-5
    // placeholder badge, scaled by 0.9.
    float sectionHeight = multiSection.getPrefHeight() * 0.9f;

    // Splits the leftover height into four equal gaps: one top pad plus three spaces between the
    // header and the three sections. Example: pref height 1000, header 200, section height 200
    // gives (1000 - 200 - 600) / 4 = 50.
    float pad = (content.getPrefHeight() - header.getPrefHeight() - sectionHeight * 3) / 4;
    content.padTop(pad);
    content.space(pad);
    content.pack();
  }
  /**
   * Placeholder section shown while stats load: a title over a spinner, framed by the same border
   * and strip sprites a stats section would use for lineCount lines.
   */
  private VerticalGroup createBadge(String title, Label.LabelStyle titleStyle, int lineCount) {
    VerticalGroup section = new VerticalGroup() {
      public Sprite bgSprite;
      private Sprite iconSprite;

      {
        // A lineCount above 4 selects index 0 of both border and strip, and anything else
        // selects index 1. The border also sets the preferred size, so lineCount decides the
        // layout height.
        bgSprite = StatsPanel.this.context.game.gameAssets.statsBorders.get(lineCount > 4?0:1);
        iconSprite = StatsPanel.this.context.game.gameAssets.statsStrips.get(lineCount <= 4?1:0);
      }

      @Override
      public void draw(Batch batch, float parentAlpha) {
        // The border hangs from the group's top edge, centred horizontally.
        batch.draw(bgSprite, getX(Align.center) - bgSprite.getWidth() / 2f, getY(Align.top) - bgSprite.getHeight());
        // The strip is centred horizontally and placed so its middle sits at the border's vertical
        // middle.
        batch.draw(iconSprite, getX(Align.center) - iconSprite.getWidth() / 2f, getY(Align.top) - ((bgSprite.getHeight() + iconSprite.getHeight()) / 2f));
        super.draw(batch, parentAlpha);
      }

      @Override
      public float getPrefHeight() {
        return bgSprite.getHeight();
      }

      @Override
      public float getPrefWidth() {
        return bgSprite.getWidth();
      }
    };

    section.reverse();
    section.addActor(new Label(title, titleStyle));
    Actor spinner = new AnimatedSpriteActor(context.game);
    section.addActor(spinner);
    // Shrinks the spinner to 80 percent after it is added, so the badge shows it smaller than its
    // default size.
    spinner.setSize(spinner.getWidth() * 0.8f, spinner.getHeight() * 0.8f);
    return section;
  }

  /**
   * lines is a raw list whose items are cast to StatLine; a non-StatLine item would throw
   * ClassCastException during the loop.
   */
  private WidgetGroup createStatsSection(String title, ArrayList lines, Label.LabelStyle titleStyle, Label.LabelStyle lineStyle) {
    int lineCount = lines.size();
    VerticalGroup section = new VerticalGroup() {
      public Sprite bgSprite;
      private Sprite iconSprite;

      {
        // The same lineCount rule as createBadge: more than 4 lines picks sprite index 0, otherwise
        // index 1.
        bgSprite = StatsPanel.this.context.game.gameAssets.statsBorders.get(lineCount > 4?0:1);
        iconSprite = StatsPanel.this.context.game.gameAssets.statsStrips.get(lineCount <= 4?1:0);
      }

      @Override
      public void draw(Batch batch, float parentAlpha) {
        batch.draw(bgSprite, getX(Align.center) - bgSprite.getWidth() / 2f, getY(Align.top) - bgSprite.getHeight());
        batch.draw(iconSprite, getX(Align.center) - iconSprite.getWidth() / 2f, getY(Align.top) - ((bgSprite.getHeight() + iconSprite.getHeight()) / 2f));
        super.draw(batch, parentAlpha);
      }

      @Override
      public float getPrefHeight() {
        return bgSprite.getHeight();
      }

      @Override
      public float getPrefWidth() {
        return bgSprite.getWidth();
      }
    };

    section.reverse();
    // Top padding of 30 keeps the title off the border's upper edge.
    section.padTop(30);
    section.pack();

    // Two columns side by side. Each column's preferred width is half the border width minus its
    // 20-unit inner pad, so labels right-aligned on the left and values left-aligned on the right
    // meet near the centre with a 40-unit gap.
    HorizontalGroup group = new HorizontalGroup();
    VerticalGroup left = new VerticalGroup() {
      @Override
      public float getPrefWidth() {
        return section.getPrefWidth() / 2 - getPadRight();
      }
    };
    left.padRight(20);
    left.reverse();
    VerticalGroup right = new VerticalGroup() {
      @Override
      public float getPrefWidth() {
        return section.getPrefWidth() / 2 - getPadLeft();
      }
    };
    right.padLeft(20);
    right.reverse();

    group.addActor(left);
    group.addActor(right);
    for(int i = 0; i < lines.size(); ++i) {
      // Labels ending in "* " get a sign drawn at their right edge
      Label leftLabel = new Label(((StatLine)lines.get(i)).label, lineStyle) {
        // Evaluated once when the label is created, so a later setText does not change whether the
        // sign is drawn.
        boolean hasAsterisk = getText().toString().endsWith("* ");
        @Override
        public void draw(Batch batch, float parentAlpha) {
          super.draw(batch, parentAlpha);
          if(hasAsterisk) {
            // The sign is drawn flush with the label's right edge and centred on its vertical
            // middle, over the trailing space of the text.
            batch.draw(context.game.gameAssets.statsSigns.get(0), getX(Align.right) - StatsPanel.this.context.game.gameAssets.statsSigns.get(0).getWidth(), getY(Align.center) - StatsPanel.this.context.game.gameAssets.statsSigns.get(0).getHeight() / 2);
          }
        }
      };
      // The int value is turned into text by string concatenation.
      Label rightLabel = new Label("" + ((StatLine)lines.get(i)).value, lineStyle);

      left.right().addActor(leftLabel);
      right.left().addActor(rightLabel);
      leftLabel.setAlignment(Align.right);
      rightLabel.setAlignment(Align.left);
    }
    // A two-line lines is pushed down 80 so the shorter lines does not hug the title.
    if(lines.size() == 2) {
      group.padTop(80);
    }
    // The title is added before the two-column group.
    section.addActor(new Label(title, titleStyle));
    section.addActor(group);
    return section;
  }

  /**
   * Header sized to the index-1 stats border, which it draws as its own background; the children
   * are placed using the header's own coordinates.
   */
  private WidgetGroup createHeader(HeaderScreen context) {
    WidgetGroup headerGroup = new WidgetGroup() {

      @Override
      public void draw(Batch batch, float parentAlpha) {
        batch.draw(context.game.gameAssets.statsBorders.get(1), getX(Align.center) - context.game.gameAssets.statsBorders.get(1).getWidth() / 2f, getY(Align.top) - context.game.gameAssets.statsBorders.get(1).getHeight());
        super.draw(batch, parentAlpha);
      }

      @Override
      public float getPrefHeight() {
        return context.game.gameAssets.statsBorders.get(1).getHeight();
      }

      @Override
      public float getPrefWidth() {
        return context.game.gameAssets.statsBorders.get(1).getWidth();
      }
    };
    headerGroup.setSize(context.game.gameAssets.statsBorders.get(1).getWidth(), context.game.gameAssets.statsBorders.get(1).getHeight());

    Actor title = new Label(Strings.get(LocalizedStrings.playerInfoLabel), new Label.LabelStyle(context.game.gameAssets.titleFont, Color.GOLD));

    headerGroup.addActor(title);
    // Centres the title on the header's horizontal middle at its bottom coordinate.
    title.setPosition(headerGroup.getX(Align.center), headerGroup.getY(Align.bottom), Align.center);
    // Draws the back border centred and scaled, then the frame sprite combined with the user's
    // avatar through GameUtils.drawMasked.
    Actor avatar = new Actor() {
      Sprite backSprite;
      Sprite frameSprite;
      Sprite overlaySprite;

      {
        this.backSprite = context.game.gameAssets.avatarBorders.get(0);
        this.frameSprite = context.game.gameAssets.avatarDefs.get(2);
        this.overlaySprite = context.game.userAvatar;
      }

      @Override
      public void draw(Batch batch, float parentAlpha) {
        batch.draw(this.backSprite, this.getX(Align.center) - this.getWidth() * this.getScaleX() / 2.0F, this.getY(Align.center) - this.getHeight() * this.getScaleY() / 2.0F, this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        GameUtils.drawMasked(batch, this.frameSprite, this.overlaySprite, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        super.draw(batch, parentAlpha);
      }
    };
    // 1.3 times the user avatar's size, so the back border extends beyond the avatar image.
    avatar.setSize(context.game.userAvatar.getWidth() * 1.3f, context.game.userAvatar.getHeight() * 1.3f);
    // Centres the avatar on one sixth of the header width and on the header's vertical middle.
    avatar.setPosition(headerGroup.getWidth() / 6 - avatar.getWidth() * avatar.getScaleX() / 2.0F, headerGroup.getHeight() / 2.0F - avatar.getHeight() * avatar.getScaleY() / 2.0F);
    headerGroup.addActor(avatar);

    // The preferred width is capped at 65 percent of the header, and ellipsis plus right alignment
    // trim long names at their start side.
    nameLabel = new Label(Wallet.getInstance().getUserName(), new Label.LabelStyle(context.game.gameAssets.bodyFont, Color.WHITE)) {
      @Override
      public float getPrefWidth() {
        return headerGroup.getPrefWidth() * 0.65f;
      }
    };
    nameLabel.setAlignment(Align.right);
    nameLabel.setEllipsis(true);
    // Right edge 30 units in from the header's right, 40 below its centre.
    nameLabel.setPosition(headerGroup.getX(Align.right) - 30, headerGroup.getY(Align.center) - 40, Align.right);
    headerGroup.addActor(nameLabel);

    // Pressed and normal images come from row 0 of smallBlueButtons.
    TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
    style.down = context.game.gameAssets.smallBlueButtons[0][1];
    style.up = context.game.gameAssets.smallBlueButtons[0][0];
    style.font = context.game.gameAssets.captionFont;
    style.fontColor = Color.WHITE;

    Actor changeBtn = new TextButton(Strings.get(LocalizedStrings.changeLabel), style);
    changeBtn.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        SoundManager.playClick();
        // Only opens the name-entry popup; the label shows a new name only when refresh reads it
        // again from Wallet.
        PopupScreen.showPopup(context, true, null, null, null, PopupScreen.PopupKind.ENTER_NAME, null, null);
        // platformServices can be null, so the event is only logged when it is present. The event
        // name is prefixed with the screen type.
        if(context.game.platformServices != null)
          context.game.platformServices.logEvent(context.getScreenType().toString() + "_btn_rename_dialog_open");
      }
    });

    // The bottom-right corner sits 20 units in from the right at the header's centre height, so
    // the button is above the name label.
    changeBtn.setPosition(headerGroup.getX(Align.right) - 20, headerGroup.getY(Align.center), Align.bottomRight);
    headerGroup.addActor(changeBtn);

    return headerGroup;
  }

  private void loadStats() {
    // Removing the old sections and error message first lets refresh() call this repeatedly
    // without stacking duplicates in content.
    if(this.errorLabel != null) {
      this.errorLabel.remove();
    }

    if(this.singleSection != null) {
      this.singleSection.remove();
    }

    if(this.multiSection != null) {
      this.multiSection.remove();
    }

    if(this.tournamentSection != null) {
      this.tournamentSection.remove();
    }

    // Badge lineCounts 4, 5 and 4 choose the border and strip sprites, and so each placeholder's
    // height.
    singleSection = createBadge(Strings.getAt(LocalizedStrings.gameModeLabels, 0), goldStyle, 4);
    multiSection = createBadge(Strings.getAt(LocalizedStrings.gameModeLabels, 1), goldStyle, 5);
    tournamentSection = createBadge(Strings.getAt(LocalizedStrings.gameModeLabels, 2), goldStyle, 4);
    content.addActor(singleSection);
    content.addActor(multiSection);
    content.addActor(tournamentSection);


    // The request is keyed by the stored internalID preference; the layout work happens in the
    // listener.
    ServerApi.fetchUserStats(Prefs.getRawString("internalID"), new ServerConnection.ResponseListener() {
      @Override
      public void onResponse(ServerConnection.Response response) {
        // Each getInt throws JSONException for a missing or non-integer key; the catch below then
        // logs it and leaves the placeholder badges in place.
        if(response.type == ServerConnection.ResultType.VALID_SUCCESS) {
          try {
            ArrayList single = new ArrayList();
            single.add(new StatLine(Strings.getAt(LocalizedStrings.totalGamesStatLabels, 0), response.data.getInt("single_total_games")));
            single.add(new StatLine(Strings.getAt(LocalizedStrings.totalGamesStatLabels, 1), response.data.getInt("single_best_result")));
            ArrayList multi = new ArrayList();
            multi.add(new StatLine(Strings.getAt(LocalizedStrings.gameWinLossStatLabels, 0), response.data.getInt("multi_total_games")));
            multi.add(new StatLine(Strings.getAt(LocalizedStrings.gameWinLossStatLabels, 1), response.data.getInt("multi_total_wins")));
            multi.add(new StatLine(Strings.getAt(LocalizedStrings.gameWinLossStatLabels, 2), response.data.getInt("multi_total_loses")));
            multi.add(new StatLine(Strings.getAt(LocalizedStrings.gameWinLossStatLabels, 3), response.data.getInt("multi_wins_percent")));
            ArrayList tournament = new ArrayList();
            tournament.add(new StatLine(Strings.getAt(LocalizedStrings.placesStatLabels, 0), response.data.getInt("tournament_1st")));
            tournament.add(new StatLine(Strings.getAt(LocalizedStrings.placesStatLabels, 1), response.data.getInt("tournament_2nd")));
            tournament.add(new StatLine(Strings.getAt(LocalizedStrings.placesStatLabels, 2), response.data.getInt("tournament_3rd")));
            tournament.add(new StatLine(Strings.getAt(LocalizedStrings.placesStatLabels, 3), response.data.getInt("tournament_total_games")));
            showStats(single, multi, tournament);
            // Repacks content so its size reflects the new sections; the padding from the
            // constructor is not recalculated.
            content.pack();
            return;
          } catch (JSONException e) {
            GameUtils.logDebug("get acc info parsig error: " + e.getMessage());
            return;
          }
        } else {
          // On any non-success result the badges are removed and replaced by the server's message,
          // wrapped at 70 percent of the design width.
          if(singleSection != null) {
            singleSection.remove();
          }

          if(multiSection != null) {
            multiSection.remove();
          }

          if(tournamentSection != null) {
            tournamentSection.remove();
          }

          Label label = new Label(response.message, new Label.LabelStyle(context.game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
              return BaseScreen.designWidth * 0.7f;
            }
          };
          label.setAlignment(Align.center);
          label.setWrap(true);
          content.addActor(label);
          errorLabel = label;
        }
      }
    });
  }

  /**
   * Replaces whatever three sections are present with filled ones built from lists of StatLine; it
   * does not pack content, so the caller does that.
   */
  public void showStats(ArrayList single, ArrayList multi, ArrayList tournament) {
    if(this.singleSection != null) {
      this.singleSection.remove();
    }

    if(this.multiSection != null) {
      this.multiSection.remove();
    }

    if(this.tournamentSection != null) {
      this.tournamentSection.remove();
    }

    singleSection = createStatsSection(Strings.getAt(LocalizedStrings.gameModeLabels, 0), single, goldStyle, whiteStyle);
    multiSection = createStatsSection(Strings.getAt(LocalizedStrings.gameModeLabels, 1), multi, goldStyle, whiteStyle);
    tournamentSection = createStatsSection(Strings.getAt(LocalizedStrings.gameModeLabels, 2), tournament, goldStyle, whiteStyle);
    content.addActor(singleSection);
    content.addActor(multiSection);
    content.addActor(tournamentSection);
  }

  /**
   * Updates the name first, then reloads stats; any exception from loadStats is caught and dropped
   * here, so refresh never passes it on to its caller.
   */
  public void refresh() {
    if(nameLabel != null) {
      nameLabel.setText(Wallet.getInstance().getUserName());
    }
    try {
      loadStats();
    } catch (Exception ignored) {
    }
  }

  /**
   * Inner class pairing a localized label with its integer value for one row of a stats section.
   */
  class StatLine {
    public String label;
    public int value = 0;

    public StatLine(String label, int value) {
      this.label = label;
      this.value = value;
    }
  }
}
