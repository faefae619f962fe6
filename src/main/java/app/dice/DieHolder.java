package app.dice;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A held die as shown in the cup. The Cup sizes and places it; a tap sends the die back to the
 * board.
 */
public class DieHolder extends Actor {

    public Dice die;
    private Sprite sprite;

    public DieHolder(Dice die, Sprite sprite) {
        this.die = die;
        this.sprite = sprite;
        setSize(sprite.getWidth(), sprite.getHeight());

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DieHolder.this.die.toggleHold();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float color = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setPackedColor(color);
    }
}
