/*
 * Draws a scene2d actor that shows a cup sprite in one of four states and can swing it back and
 * forth. The constructor takes sprites from the shared asset set and sizes the actor to 80% of the
 * cup sprite. act advances the swing and, only in SUPERCUP, the rotating glow, while draw picks
 * the sprites to show from the state. A swing starts with startAnimation, ticks in act, and ends
 * by passing the current state to the listener. setValue lays out the number text in a font cache,
 * and draw renders that text beside the cup in the SUPERCUP and NO_ADD_ROLL states.
 */
package app.table;

import app.assets.YatzyGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public abstract class CupButton extends Actor {

    /**
     * Receives the cup's state from act each time a swing animation completes.
     */
    public interface CupStateListener {
        void onStateChanged(CupState state);
    }

    public enum CupState {
        CUP,       //stakanchik
        SUPERCUP,
        DISABLE,
        NO_ADD_ROLL
    }

    /**
     * When set, the NO_ADD_ROLL state draws bonusSprite turned 45 degrees instead of the plus sign
     * and text, and setValue shows "+" for a value of 0.
     */
    public boolean hasBonus;
    /**
     * Together with animating, makes canClick return false.
     */
    public boolean locked;
    private Glow glow;
    private BitmapFontCache fontCache;
    private float elapsed;
    public boolean animating;

    private CupState state;
    /**
     * Sign of the next swing step; it starts at -1 and flips at the swing limits.
     */
    private int direction;
    /**
     * Rotation in degrees passed to every cup draw; as an int stepping by 7 from 0, it always
     * lands exactly on 0 when it passes upright.
     */
    private int angle;
    private int swingCount;
    private int spriteIndex;
    private int value;
    private CupStateListener listener;
    private Array<Sprite> sprites;
    private Sprite bonusSprite;
    private Sprite cupSprite;
    private Sprite superCupSprite;
    private Sprite plusSprite;
    private Sprite glowSprite;

    public CupButton(YatzyGame game, int selectedCup, CupStateListener listener) {
        elapsed = 0f;
        direction = -1;

        this.listener = listener;
        fontCache = game.gameAssets.bodyFont.getCache();
        sprites = game.gameAssets.stakans;

        // This runs before selectSprite while spriteIndex is still 0, so sprites[0] is chosen
        // first; if selectedCup is not below sprites.size, cupSprite stays on that first sprite.
        setState(CupState.CUP);
        selectSprite(selectedCup);

        // These sprites are shared objects held by game.gameAssets, so the origins and scale set here
        // apply wherever the same sprites are drawn.
        bonusSprite = game.gameAssets.closeButtons.get(0);
        bonusSprite.setOrigin(bonusSprite.getWidth() / 2f, bonusSprite.getHeight() / 2f);

        superCupSprite = game.gameAssets.superCup;
        superCupSprite.setOrigin(cupSprite.getWidth() * 0.65f, cupSprite.getHeight() * 0.65f);

        plusSprite = game.gameAssets.superCupPlus;
        plusSprite.setOrigin(plusSprite.getWidth() / 2f, plusSprite.getHeight() / 2f);
        plusSprite.setScale(0.8f);

        glowSprite = game.gameAssets.superCupGlow;
        glowSprite.setOrigin(glowSprite.getWidth() / 2f, glowSprite.getHeight() / 2f);
        glow = new Glow();

        cupSprite.setOrigin(cupSprite.getWidth() * 0.65f, cupSprite.getHeight() * 0.65f);
        // With a 100x100 cup sprite the actor is 80x80, so the draw offsets below place the sprite
        // partly outside the actor's bounds.
        setWidth(cupSprite.getWidth() * 0.8f);
        setHeight(cupSprite.getHeight() * 0.8f);
        setBounds(getX(), getY(), getWidth(), getHeight());
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                canClick();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animating) {
            elapsed += delta;
            // Takes at most one step per act call, once more than 0.016 seconds has built up; any
            // time past that is dropped, not carried over.
            if (elapsed > 0.016) {
                elapsed = 0f;
                // swing the cup back and forth until it has passed upright six times
                if (swingCount < 6) {
                    // Starting at 0 going down, the angle runs -7 … -35, flips below -30, climbs
                    // back to 0 (count 1), runs up to 21, flips above 20, and returns to 0 (count
                    // 2), and so on.
                    angle = angle + 7 * direction;
                    if (angle < -30 || angle > 20) direction *= -1;
                    if (angle == 0) swingCount++;
                } else {
                    // The step after the sixth pass through 0 ends the swing, sets the cup upright
                    // and reports the state.
                    animating = false;
                    angle = 0;
                    listener.onStateChanged(state);
                }
            }
        }
        // Glow angles advance only in SUPERCUP, so in the other states they hold where they
        // stopped.
        switch (state) {
            case SUPERCUP:
                glow.update(delta);
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Some branches below change the batch colour, so the packed colour is saved here and
        // restored at the end.
        float color = batch.getPackedColor();

        switch (state) {
            case CUP:
                // For a 100x100 sprite in an 80x80 actor, x is getX() + (80 - 120) / 2 = getX() -
                // 20 and y is getY() + (80 - 100) / 2 = getY() - 10.
                batch.draw(cupSprite, getX() + (getWidth() - cupSprite.getWidth() * 1.2f) / 2f, getY() + (getHeight() - cupSprite.getHeight()) / 2f,
                        cupSprite.getOriginX(), cupSprite.getOriginY(), cupSprite.getWidth(), cupSprite.getHeight(), cupSprite.getScaleX(), cupSprite.getScaleY(), angle);
                break;
            case SUPERCUP:
                // The glow is drawn first so that the super cup sprite sits on top of it.
                glow.drawGlow(batch, parentAlpha);
                batch.draw(superCupSprite, getX() + (getWidth() - superCupSprite.getWidth() * 1.2f) / 2f, getY() + (getHeight() - superCupSprite.getHeight()) / 2f,
                        superCupSprite.getOriginX(), superCupSprite.getOriginY(), superCupSprite.getWidth(), superCupSprite.getHeight(), superCupSprite.getScaleX(), superCupSprite.getScaleY(), angle);
                // The plus sign and the value text are hidden while the cup is swinging.
                if (!animating) {
                    batch.draw(plusSprite, getX() - plusSprite.getWidth() / 2f, getY(Align.center) - plusSprite.getHeight() / 10f,
                            plusSprite.getOriginX(), plusSprite.getOriginY(), plusSprite.getWidth(), plusSprite.getHeight(), plusSprite.getScaleX(), plusSprite.getScaleY(), 0);

                    batch.setColor(Color.WHITE);
                    fontCache.draw(batch, parentAlpha);
                }
                break;
            case DISABLE:
                // A disabled cup reuses the normal cup sprite at 60% of the parent alpha.
                batch.setColor(1, 1, 1, parentAlpha * 0.6f);
                batch.draw(cupSprite, getX() + (getWidth() - cupSprite.getWidth() * 1.2f) / 2f, getY() + (getHeight() - cupSprite.getHeight()) / 2f,
                        cupSprite.getOriginX(), cupSprite.getOriginY(), cupSprite.getWidth(), cupSprite.getHeight(), cupSprite.getScaleX(), cupSprite.getScaleY(), angle);
                break;
            case NO_ADD_ROLL:
                batch.draw(superCupSprite, getX() + (getWidth() - superCupSprite.getWidth() * 1.2f) / 2f, getY() + (getHeight() - superCupSprite.getHeight()) / 2f,
                        superCupSprite.getOriginX(), superCupSprite.getOriginY(), superCupSprite.getWidth(), superCupSprite.getHeight(), superCupSprite.getScaleX(), superCupSprite.getScaleY(), angle);
                if (!animating) {
                    if (hasBonus) {
                        batch.draw(bonusSprite, getX() - bonusSprite.getWidth() / 2f, getY(Align.center),
                                bonusSprite.getOriginX(), bonusSprite.getOriginY(), bonusSprite.getWidth() * 1.2f, bonusSprite.getHeight() * 1.2f, bonusSprite.getScaleX(), bonusSprite.getScaleY(), 45f);
                    } else {
                        batch.draw(plusSprite, getX() - plusSprite.getWidth() / 2f, getY(Align.center),
                                plusSprite.getOriginX(), plusSprite.getOriginY(),
                                plusSprite.getWidth(), plusSprite.getHeight(), plusSprite.getScaleX(), plusSprite.getScaleY(), 0);
                        batch.setColor(Color.WHITE);
                        fontCache.draw(batch, parentAlpha);
                    }
                }
                break;
        }
        batch.setPackedColor(color);
    }

    /**
     * Numbers not below sprites.size are ignored, leaving the current sprite and index in place;
     * the origin is reset because the sprite object is shared.
     */
    public void selectSprite(int number) {
        if (number < sprites.size) {
            cupSprite = sprites.get(number);
            cupSprite.setOrigin(cupSprite.getWidth() * 0.65f, cupSprite.getHeight() * 0.65f);
            spriteIndex = number;
        }
    }

    /**
     * Returns true only when the cup is neither swinging nor locked.
     */
    public boolean canClick() {
        return (!animating && !locked);
    }

    public int getValue() {
        return value;
    }

    /**
     * The text is laid out at the actor's current position, and the cache keeps those glyph
     * positions, so this must be called again after the actor moves or after hasBonus or the state
     * changes.
     */
    public void setValue(int value) {
        this.value = value;
        // For example, with hasBonus set, state NO_ADD_ROLL and value 0 the text is "+"; every
        // other combination shows the number itself.
        if (hasBonus && state == CupState.NO_ADD_ROLL && value == 0) {
            fontCache.setText("+", getX() - plusSprite.getWidth() / 2f, getY(Align.center) + plusSprite.getHeight() * 0.3f - plusSprite.getHeight() / 9f, plusSprite.getWidth(), Align.center, false);
        } else {
            fontCache.setText(String.valueOf(value), getX() - plusSprite.getWidth() / 2f, getY(Align.center) + plusSprite.getHeight() * 0.3f - plusSprite.getHeight() / 9f, plusSprite.getWidth(), Align.center, false);
        }
    }

    /**
     * Only CUP and DISABLE reselect the current sprite to restore its origin; SUPERCUP and
     * NO_ADD_ROLL draw superCupSprite and leave cupSprite as it is.
     */
    public void setState(CupState state) {
        this.state = state;
        switch (state) {
            case CUP:
                selectSprite(spriteIndex);
                break;
            case DISABLE:
                selectSprite(spriteIndex);
                break;
        }
    }

    /**
     * Calling this during a swing restarts it from upright with a fresh count.
     */
    public void startAnimation() {
        animating = true;
        swingCount = 0;
        angle = 0;
        direction = -1;
    }

    @Override
    public void setPosition(float x, float y) {
        // Only cupSprite takes the new position; every draw call here works out coordinates from
        // getX and getY, not from the sprites' own positions.
        super.setPosition(x, y);
        cupSprite.setPosition(x, y);
    }

    /**
     * Four copies of the glow sprite, each turning at its own rate behind the super cup.
     */
    class Glow {
        float angleA, angleB, angleC, angleD;
        float timer = 0f;

        private float wrapAngle(float angle) {
            if (angle < 0) {
                return 360 - angle;
            } else if (angle > 360) {
                return angle - 360;
            } else return angle;
        }

        /**
         * Every 0.04 seconds of SUPERCUP time, the four layers turn by +1, +2, -1.2 and -3
         * degrees, so they spin at different speeds and in both directions.
         */
        public void update(float delta) {
            timer += delta;
            if (timer > 0.04) {
                timer = 0f;
                angleA += 1f;
                angleB += 2f;
                angleC = (float) (angleC - 1.2);
                angleD -= 3f;
                wrapAngle(angleA);
                wrapAngle(angleB);
                wrapAngle(angleC);
                wrapAngle(angleD);
            }

        }

        /**
         * Draws the same glow sprite four times at the four angles, centred a third of the way
         * across the actor and at its vertical centre. Each copy is tinted with the actor's colour
         * at 70% of the parent alpha and scaled by the actor's own scale, not the sprite's.
         */
        public void drawGlow(Batch batch, float parentAlpha) {
            float color = batch.getPackedColor();

            batch.setColor(getColor().r, getColor().g,
                    getColor().b, parentAlpha * 0.7F);

            batch.draw(glowSprite, getX() + getWidth() / 3f - glowSprite.getWidth() / 2f, getY(Align.center) - glowSprite.getHeight() / 2f,
                    glowSprite.getOriginX(), glowSprite.getOriginY(), glowSprite.getWidth(), glowSprite.getHeight(), getScaleX(), getScaleY(), angleA);
            batch.draw(glowSprite, getX() + getWidth() / 3f - glowSprite.getWidth() / 2f, getY(Align.center) - glowSprite.getHeight() / 2f,
                    glowSprite.getOriginX(), glowSprite.getOriginY(), glowSprite.getWidth(), glowSprite.getHeight(), getScaleX(), getScaleY(), angleB);
            batch.draw(glowSprite, getX() + getWidth() / 3f - glowSprite.getWidth() / 2f, getY(Align.center) - glowSprite.getHeight() / 2f,
                    glowSprite.getOriginX(), glowSprite.getOriginY(), glowSprite.getWidth(), glowSprite.getHeight(), getScaleX(), getScaleY(), angleC);
            batch.draw(glowSprite, getX() + getWidth() / 3f - glowSprite.getWidth() / 2f, getY(Align.center) - glowSprite.getHeight() / 2f,
                    glowSprite.getOriginX(), glowSprite.getOriginY(), glowSprite.getWidth(), glowSprite.getHeight(), getScaleX(), getScaleY(), angleD);

            batch.setPackedColor(color);
        }
    }

}
