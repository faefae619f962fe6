/*
 * Draws a looping frame animation from the game's loadingCoubs list. act moves frameIndex forward
 * on a timer, and draw reads the list on each call and centres the current frame on the actor's
 * centre.
 */
package app.table;

import app.assets.YatzyGame;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Loops gameAssets.loadingCoubs, advancing one frame every 0.035 s. The timer resets to 0, so leftover time is
 * dropped.
 */
public class AnimatedSpriteActor extends Actor 
{
    //-------------------------------------------------------------------
    private YatzyGame game;
    private int frameIndex;
    private float frameTimer;
    //-------------------------------------------------------------------
    public AnimatedSpriteActor(YatzyGame _game)
    {
        game = _game;
        // frameIndex is still 0 here, so the actor's size comes from the first frame and is not
        // updated when later frames differ.
        setSize(game.gameAssets.loadingCoubs.get(frameIndex).getWidth(), game.gameAssets.loadingCoubs.get(frameIndex).getHeight());
    }
    //-------------------------------------------------------------------
    @Override
    public void act(float delta) 
    {
        super.act(delta);
        
        frameTimer += delta;
        if(frameTimer > 0.035f)
        {
            frameIndex++;
            frameTimer = 0;
            if(frameIndex >= game.gameAssets.loadingCoubs.size)
            {
                frameIndex = 0;
            }
        }
    }    
    //-------------------------------------------------------------------
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        // Subtracting half the scaled frame size from the actor's centre keeps the frame centred
        // whatever the actor's own size. For example, centre x 200, frame width 64 and scale 1
        // draw from x 168.
        batch.draw(game.gameAssets.loadingCoubs.get(frameIndex), 
                   getX(Align.center) - game.gameAssets.loadingCoubs.get(frameIndex).getWidth() * getScaleX() / 2, 
                   getY(Align.center) - game.gameAssets.loadingCoubs.get(frameIndex).getHeight() * getScaleY() / 2, 
                   getOriginX(), getOriginY(), 
                   game.gameAssets.loadingCoubs.get(frameIndex).getWidth(), game.gameAssets.loadingCoubs.get(frameIndex).getHeight(), 
                   getScaleX(), getScaleY(), 
                   getRotation());
    }    
}
