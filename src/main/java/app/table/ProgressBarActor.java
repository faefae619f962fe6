/*
 * Draws a horizontal progress bar from two sprites. sprites[0] is drawn whole as the background,
 * and sprites[1] is drawn over it, cropped from the left to the share of progress between min and
 * max. progress is public and read on every draw, so callers change it directly.
 */
package app.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressBarActor extends Actor 
{
    //----------------------------------------------------------
    public float progress;
    
    private float min, max; 
    private Sprite[] sprites;
    
    //----------------------------------------------------------
    public ProgressBarActor(Sprite[] spriteArray, float minProgress, float maxProgress, float curProgress)
    {
        progress = curProgress;
        min = minProgress;
        max = maxProgress;
        sprites = spriteArray;
        
        if (spriteArray == null) 
        {
            throw new NullPointerException("array can't be null");
        }
        
        // The actor's size comes from the background sprite.
        setWidth(spriteArray[0].getWidth());
        setHeight(spriteArray[0].getHeight());
    }    
    //----------------------------------------------------------
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        // For example, min 0, max 200 and progress 50 give 0.25, so a fill sprite 400 wide is
        // drawn 100 wide from a quarter of its region width.
        float progressPercent = (progress - min) / (max - min);

        batch.draw(sprites[0], getX(), getY());
        batch.draw(sprites[1].getTexture(), getX(), getY() , sprites[1].getWidth() * progressPercent, sprites[1].getHeight(), 
                                            sprites[1].getRegionX(), sprites[1].getRegionY() - sprites[1].getRegionHeight(), 
                                            (int)(sprites[1].getRegionWidth() * progressPercent), sprites[1].getRegionHeight(), false, true); 
    }
}
