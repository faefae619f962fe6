/*
 * Cycles the button's pressed image through a sprite array while the button is held. It puts the
 * next frame into the style's imageDown about every 0.045 s and wraps to frame 0 after the last.
 * On release the index and timer keep their values, so the next press resumes from where the last
 * one stopped.
 */
package app.table;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public abstract class AnimatedImageTextButton extends ImageTextButton 
{
    //------------------------------------------------------------
    private SpriteDrawable[] frames;
    private int frameIndex;
    private float frameTimer;
    //------------------------------------------------------------
    public AnimatedImageTextButton(String text, ImageTextButtonStyle style, SpriteDrawable[] frames) 
    {
        super(text, style);
        this.frames = frames;        
        frameIndex = 0;
    }
    //------------------------------------------------------------
    @Override
    public void act(float delta)
    {
        super.act(delta);
        
        if(isPressed())
        {
            frameTimer += delta;
        
            if(frameTimer > 0.045f)
            {
                frameTimer = 0;
                frameIndex++;
                
                if(frameIndex >= frames.length)
                {
                    frameIndex = 0;
                }
                // Writes into the style object passed to the constructor, so any other button
                // sharing that style shows the same frame.
                getStyle().imageDown = frames[frameIndex];
            }
        }
    }    
}
