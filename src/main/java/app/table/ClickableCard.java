/*
 * Shows a tappable hint bubble over a cloud background. Its caption is a localized hint message,
 * centred and wrapped to 80% of the card's width. The card's size comes only from the background
 * sprite and a padding of half the action bar's height. A tap removes the card and forwards the
 * same event to the user panel's click listener.
 */
package app.table;

import app.localization.LocalizedStrings;
import app.localization.Strings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ClickableCard extends WidgetGroup {
    private float padding;
    private Sprite background;
    private Label caption;

    public ClickableCard(final ActionBar actionBar) {
        // The padding adds to the preferred height and lifts the caption. It depends on the action
        // bar's height at construction time.
        padding = actionBar.getHeight() * 0.5f;
        background = actionBar.context.game.gameAssets.giftGirlCloud;

        // pack() relies on background and padding already being set, since getPrefWidth and
        // getPrefHeight read them. It sizes the card before the caption is added.
        pack();
        caption = new Label(Strings.get(LocalizedStrings.changeNameHintMessage),
                new Label.LabelStyle(actionBar.context.game.gameAssets.captionFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                // Measured against the whole card. For a 400-wide background, the caption wraps at
                // 320.
                return ClickableCard.this.getPrefWidth() * 0.8f;
            }
        };
        caption.setAlignment(Align.center);
        caption.setWrap(true);
        caption.setFontScaleY(0.95f);
        // Centred horizontally and raised above the vertical middle by 0.66 of the padding. For a
        // padding of 40, that is 26.4 units up.
        caption.setPosition(getPrefWidth() / 2f, getPrefHeight() / 2f + padding * 0.66f, Align.center);
        addActor(caption);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The card is removed before the click is passed on, so it disappears even if the
                // user panel's listener throws.
                remove();
                actionBar.userPanel.clickListener.clicked(event, x, y);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background keeps its own width but is stretched to the preferred height, which
        // includes the padding. It is centred within the preferred width.
        batch.draw(background, getX() + (getPrefWidth() - background.getWidth()) / 2f, getY(), background.getWidth(), getPrefHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public float getPrefHeight() {
        return background.getHeight() + padding;
    }

    @Override
    public float getPrefWidth() {
        return background.getWidth();
    }
}
