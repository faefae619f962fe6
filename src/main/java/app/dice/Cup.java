package app.dice;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import app.assets.YatzyGame;

/**
 * The cup on the board holding the held dice: a glass plate with five places, one DieHolder per
 * place in the order they were added. DiceBoard rolls 5 minus the holders in here.
 */
public class Cup extends Group implements Disposable {

    private static final int PLACES = 5;
    public boolean translucent;
    private Sprite plate;

    public Cup(YatzyGame game) {
        plate = game.gameAssets.glassPlate;
        setSize(plate.getWidth(), plate.getHeight());
    }

    @Override
    protected void childrenChanged() {
        float side = Math.min(getWidth() / PLACES, getHeight()) * 0.9f;
        for (int i = 0; i < getChildren().size; i++) {
            Actor holder = getChildren().get(i);
            holder.setSize(side, side);
            holder.setOrigin(Align.center);
            holder.setPosition(getWidth() * (i + 0.5f) / PLACES, getHeight() / 2, Align.center);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float color = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(plate, getX(), getY(), getWidth(), getHeight());
        batch.setPackedColor(color);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose() {
        clearChildren();
    }
}
