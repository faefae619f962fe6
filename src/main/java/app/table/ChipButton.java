/*
 * A TextButton that can show either a centred gift icon or a chip, which is a sprite with its
 * value written on it. draw() paints the down background under the normal one when the button
 * isn't pressed, then adds the icon (when showChip is false and the button isn't disabled) or the
 * chip. setChip turns a Chip into a sprite, a scale and a font cache. Chip picks its sprite by
 * binary search of its value in the GameData tables for its kind.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;

import app.assets.GameData;
import app.assets.YatzyGame;

public class ChipButton extends TextButton {

    private Sprite sprite;
    /**
     * Text positions are fixed at the button's coordinates at the time setChip runs, so the text
     * stays where it is if the button moves later.
     */
    private BitmapFontCache chipText;
    private float chipScale;
    private Chip chip;
    private SpriteDrawable icon;

    public boolean showChip;
    public boolean disabled;

    public ChipButton(YatzyGame context, String text, TextButtonStyle style) {
        super(text, style);
        icon = context.gameAssets.questGift;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // When not pressed, the down drawable is painted first and the normal background from
        // super.draw lands on top of it.
        if (!isPressed())
            getStyle().down.draw(batch, getX(), getY(), getWidth(), getHeight());

        super.draw(batch, parentAlpha);

        // With no chip shown, the icon is drawn only if the button is enabled.
        if (!showChip) {

            if (!disabled) {
                icon.draw(batch,
                        getX() + (getWidth() - icon.getMinWidth()) / 2,
                        getY() + (getHeight() - icon.getMinHeight()) / 2,
                        icon.getMinWidth(), icon.getMinHeight());
            }

            return;
        }

        // sprite is null for a DICES chip whose value is unknown, and chipText is null until a
        // non-null chip has been set; in either case no chip is drawn.
        if (sprite != null && chipText != null) {

            // The draw origin is 0,0, so scaling grows from the bottom-left corner; shifting back
            // by half the scaled size centres the chip: a sprite 100 wide at scale 0.6 starts 30
            // left of the centre.
            float xPos = getX(Align.center) - sprite.getWidth() / 2 * chipScale;
            float yPos = getY(Align.center) - sprite.getHeight() * 0.5f * chipScale;

            batch.draw(sprite, xPos, yPos, 0, 0,
                    sprite.getWidth(), sprite.getHeight(), chipScale, chipScale, 0);

            chipText.draw(batch);
        }
    }

    public Chip getChip() {
        return chip;
    }

    public void setChip(Chip chip) {

        this.chip = chip;
        if (chip != null) {

            this.sprite = chip.getSprite();
            chipText = getStyle().font.newFontCache();

            // Both kinds draw white text; only the scale differs, 0.6 for CHIPS and 0.45 for
            // DICES.
            if (chip.kind == ChipKind.CHIPS) {
                chipScale = 0.6f;
                chipText.setColor(Color.WHITE);

            } else {
                chipScale = 0.45f;
                chipText.setColor(Color.WHITE);
            }

            // The value is centred across the button's width at 70% of its height.
            chipText.setText(String.valueOf(chip.value), getX(), getY() + getHeight() * 0.7f, getWidth(), Align.center, false);

        } else {
            this.sprite = null;
        }
    }

    static public class Chip {

        private Sprite sprite;
        public ChipKind kind;
        public int value;

        public Chip(YatzyGame context, ChipKind kind, int value) {

            this.kind = kind;
            this.value = value;

            switch (kind) {

                case DICES:

                    // binarySearch needs addRollAmounts sorted ascending. Two indexes share one
                    // sprite; an unknown value leaves the sprite null.
                    final int index = Arrays.binarySearch(GameData.addRollAmounts, value);
                    if (index >= 0 && index < GameData.addRollAmounts.length)
                        sprite = context.gameAssets.gifts.get(index / 2);
                    break;

                case CHIPS:

                    final int chipIndex = Arrays.binarySearch(GameData.bonusAmounts, value);
                    // A value that isn't found (negative index) or an index past the end of
                    // bonusChips falls back to the chip at index 2.
                    if (chipIndex < 0 || chipIndex >= context.gameAssets.bonusChips.size)
                        sprite = context.gameAssets.bonusChips.get(2);
                    else
                        sprite = context.gameAssets.bonusChips.get(chipIndex);
                    break;
            }
        }

        public Sprite getSprite() {
            return sprite;
        }
    }

    public enum ChipKind {
        DICES, CHIPS
    }
}
