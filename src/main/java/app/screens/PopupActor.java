/*
 * A full-screen overlay group that reacts to one gameplay event described by its PopupInfo. Every
 * type except YAHTZEE and JOKER shows a red message in a container that grows in at two thirds of
 * the height; OK and the default case show empty text. YAHTZEE and JOKER instead play a two-layer
 * badge animation lower down. The constructor links the info back to this actor, picks a sound and
 * badge frames by type, then builds the label before the animation. The popup removes itself on a
 * tap (except YAHTZEE), when the badge animation ends, or after a delay for OPPONENT_MOVE, and
 * outside code can remove it through PopupInfo.dismiss.
 */
package app.screens;

import app.assets.YatzyGame;
import app.core.SoundManager;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public abstract class PopupActor extends WidgetGroup {
    /**
     * Shared with the caller. Its owner field points back here, so either side can dismiss the
     * popup.
     */
    protected PopupInfo info;
    private Container container;
    private YatzyGame game;
    private Actor animation;
    private Array<Sprite> frames;
    private Label messageLabel;
    private boolean finished;

    public enum PopupType {
        YAHTZEE, JOKER, SELECT_CATEGORY, OK, NO_DICE, DICE_HOLD, NO_ADDROLLS, LIMIT_ADD_ROLLS, OPPONENT_MOVE
    }

    public PopupActor(PopupInfo info, YatzyGame game) {
        this.info = info;
        // Must be set before any dismissal can happen, since PopupInfo.dismiss calls straight
        // through owner.
        info.owner = this;
        this.game = game;
        setWidth(BaseScreen.designWidth);
        setHeight(BaseScreen.designHeight);
        // The height equals designHeight, so this places the group at y = 0, covering the design
        // area.
        setPosition(0, BaseScreen.designHeight/2f - getHeight()/2f);
        switch (info.type) {
            case YAHTZEE:
                SoundManager.playMusic(SoundManager.freeRoll);
                // Only YAHTZEE and JOKER assign frames, and buildAnimation checks frames to decide
                // whether to build the badge actor.
                frames = game.gameAssets.yellowBadges;
                break;
            case JOKER:
                SoundManager.playMusic(SoundManager.freeRoll);
                frames = game.gameAssets.blueBadges;
                break;
            case OPPONENT_MOVE:
                // Removes the popup two seconds after it is created. With no break, this case also
                // reaches default and plays the error sound.
                addAction(sequence(delay(2), run(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                })));
            default:
                SoundManager.playMusic(SoundManager.error);
        }
        // buildAnimation wraps messageLabel in its container, so buildLabel has to run first.
        buildLabel();
        buildAnimation();

        // A YAHTZEE popup accepts the touch but never sets pressed, so a tap does nothing and only
        // the badge animation removes it. For other types, touch-up removes the popup and then
        // calls info.dismiss(), which removes the same actor again. remove() on an actor that has
        // no parent has no effect.
        addListener(new ClickListener() {
            boolean pressed = false;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(PopupActor.this.info.type == PopupType.YAHTZEE) {
                    pressed = false;
                    return true;
                }
                pressed = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(pressed) {
                    pressed = false;
                    dismiss();
                    PopupActor.this.info.dismiss();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While finished is true, the popup removes itself on every act call.
        if(finished) dismiss();
    }

    /**
     * Handle given to the code that asks for a popup. dismiss() works only after a PopupActor has
     * been built from it, since owner is null until then.
     */
    public static class PopupInfo {
        public void dismiss() {
            owner.dismiss();
        }

        PopupType type;
        public PopupActor owner;

        public PopupInfo(PopupType type) {
            this.type = type;
        }
    }

    /**
     * Picks the message for the popup type from the localized error list. YAHTZEE, JOKER, OK and
     * any type without its own case keep the empty string. The text is drawn in red with the body
     * font.
     */
    public void buildLabel() {
        String message = "";
        switch (info.type) {
            case YAHTZEE:
            case JOKER:
            default:
            case OK: break;
            case SELECT_CATEGORY:
                message = Strings.getAt(LocalizedStrings.gameErrorMessages, 0);
                break;
            case NO_DICE: message = Strings.getAt(LocalizedStrings.gameErrorMessages, 3);
                break;
            case DICE_HOLD: message = Strings.getAt(LocalizedStrings.gameErrorMessages, 4);
                break;
            case NO_ADDROLLS: message = Strings.getAt(LocalizedStrings.gameErrorMessages, 2);
                break;
            case LIMIT_ADD_ROLLS: message = Strings.getAt(LocalizedStrings.gameErrorMessages, 5);
                break;
            case OPPONENT_MOVE: message = Strings.getAt(LocalizedStrings.gameErrorMessages, 6); break;
        }
        messageLabel = new Label(message, new Label.LabelStyle(game.gameAssets.bodyFont, Color.RED));
    }

    public void buildAnimation() {
        if(frames != null) {
            animation = new Actor() {
                boolean done;
                float alpha = 1;

                // Once the 0.2 s fade-in has finished and no action is left, the top frame's alpha
                // drops by 10% each frame (1, 0.9, 0.81, ...) and reaches 0.01 or less after 44
                // frames. Then a 0.2 s fade-out of the whole actor runs, followed by dismiss(),
                // which here belongs to the enclosing PopupActor. Because the decay counts frames,
                // its duration depends on the frame rate.
                @Override
                public void act(float delta) {
                    super.act(delta);
                    if(getActions().size == 0) {
                        done = !(alpha > 0.01f);
                        if(!done) {
                            alpha = Interpolation.linear.apply(alpha, 0, 0.1f);
                        } else {
                            addAction(sequence(fadeOut(0.2f), run(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            })));
                        }
                    }
                }

                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // frames[0] is drawn with the actor's colour, then frames[1] on top with alpha
                    // times the actor's alpha, so the top layer fades out over the bottom one.
                    // Both are centred on the actor's centre using each sprite's own size, and the
                    // batch colour is restored afterwards.
                    float packedColor = batch.getPackedColor();
                    batch.setColor(getColor());
                    batch.draw(frames.get(0), getX(Align.center)-frames.get(0).getWidth()/2, getY(Align.center)-frames.get(0).getHeight()/2,
                            getWidth()/2, getHeight()/2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                    batch.setColor(1, 1, 1, alpha * getColor().a);
                    batch.draw(frames.get(1), getX(Align.center)-frames.get(1).getWidth()/2, getY(Align.center)-frames.get(1).getHeight()/2,
                            getWidth()/2, getHeight()/2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                    batch.setPackedColor(packedColor);
                }
            };
            animation.setSize(frames.get(0).getWidth(), frames.get(0).getHeight());
            // The actor starts fully transparent, and the fade-in raises its colour alpha to 1.
            animation.setColor(1, 1, 1, 0);
            animation.addAction(fadeIn(0.2f));
        }
        switch (info.type) {
            default:
            case OK:
                // labels
                container = new Container(messageLabel);
                // The container starts at 1% scale and grows to full size in 0.25 s with sine
                // easing. Its origin is its centre, so it grows from the middle.
                // setTransform(true) is needed for the group's scale to apply when its child is
                // drawn.
                container.pack();
                container.setOrigin(container.getWidth()/2, container.getHeight()/2);
                container.setPosition(getWidth()/2, getHeight()*0.66f, Align.center);
                container.setScale(0.01f);
                container.setTransform(true);
                container.addAction(scaleTo(1, 1, 0.25f, Interpolation.sineOut));
                addActor(container);
                break;
            case YAHTZEE:
                // animation is non-null here because the constructor set frames for this type. The
                // badge is centred at 30% of the height.
                animation.setPosition(getWidth()/2, getHeight()*0.3f, Align.center);
                addActor(animation);
                break;
            case JOKER:
                animation.setPosition(getWidth()/2, getHeight()*0.3f, Align.center);
                addActor(animation);
                break;
        }
    }

    public void dismiss() {
        remove();
    }
}
