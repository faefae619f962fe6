/*
 * Abstract scene2d actor that carries a sprite icon and a slot index through plain getters and
 * setters; it draws nothing itself.
 */
package app.dice;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class SpriteActor extends Actor {

    protected int slotIndex;
    protected Sprite icon;

    public Sprite getIcon() {
        return icon;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setIcon(Sprite icon) {
        this.icon = icon;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
