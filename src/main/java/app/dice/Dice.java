package app.dice;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.YatzyGame;
import app.core.GameUtils;

/**
 * One die on the board, face index 0..5 drawn from gameAssets.diceSprites[colour]. It shows random
 * faces while the throw actions DiceBoard gives it run, and settles on its face when they end. A
 * tap moves it between the board and the cup: the RollListener (DiceBoard) moves the die or its
 * DieHolder.
 */
public class Dice extends SpriteActor {

    public interface RollListener {
        void onDieMoved(DieHolder dieHolder, boolean toCup);
    }

    public DieHolder holder;
    public DiceSlot slot;
    private Sprite[] faces;
    private int face;
    private RollListener listener;
    private boolean rolling;
    private float rollTime;

    public Dice(YatzyGame game, int colour, int face, RollListener listener) {
        this.face = face;
        this.listener = listener;
        faces = game.gameAssets.diceSprites[colour];
        setIcon(faces[face]);
        setSize(icon.getWidth(), icon.getHeight());
        setOrigin(Align.center);
        rolling = true;
        holder = new DieHolder(this, game.gameAssets.diceBoards[colour][face]);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleHold();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (rolling) {
            if (getActions().size == 0) {
                // the throw is over: the die shows its own face
                rolling = false;
                setIcon(faces[face]);
            } else {
                rollTime += delta;
                if (rollTime > 0.05f) {
                    rollTime = 0;
                    setIcon(faces[GameUtils.getRandom().nextInt(faces.length)]);
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float color = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(icon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setPackedColor(color);
    }

    public boolean isSettled() {
        return !rolling;
    }

    /**
     * Face index 0..5 (pips minus one); value() and getIndex() are the same.
     */
    public int getFaceIndex() {
        return face;
    }

    public int value() {
        return face;
    }

    public int getIndex() {
        return face;
    }

    /**
     * A die on the board goes to the cup, a held one back to the board.
     */
    public void toggleHold() {
        listener.onDieMoved(holder, hasParent());
    }

    /**
     * Flies the die (or its holder, while held in the cup) to the stage point, shrinking and
     * fading, and takes it off the stage. Without a point it only fades.
     */
    public void flyTo(Vector2 target) {
        Actor flying = hasParent() ? this : holder;
        if (!flying.hasParent())
            return;
        flying.setOrigin(Align.center);
        ParallelAction flight = Actions.parallel(Actions.scaleTo(0.3f, 0.3f, 0.4f), Actions.fadeOut(0.4f));
        if (target != null) {
            Vector2 local = flying.getParent().stageToLocalCoordinates(new Vector2(target));
            flight.addAction(Actions.moveToAligned(local.x, local.y, Align.center, 0.4f));
        }
        flying.addAction(Actions.sequence(flight, Actions.removeActor()));
    }
}
