/*
 * Shows one player's card and runs a timed die roll over it. While active and not finished, act
 * counts remaining down and steps the die face on each frame. When time runs out, setFinished
 * picks a random final face. The avatar starts from a default sprite when the player has none and
 * is replaced if the fetch from url returns a sprite. reset only raises the fading flag and puts
 * fadeAlpha and fadeScale back to 1; nothing in this class reads them.
 */
package app.table;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.dice.Player;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerConnection;
import app.screens.BaseScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;

/**
 * Vertical card: name, avatar icon, win stats and a die overlay. reverse() stacks the
 * first-added child at the bottom.
 */
public class TimedRewardWidget extends VerticalGroup 
{
    //---------------------------------------------------------------------------------
    public boolean active;
    /**
     * Seconds left in the roll. If it is 0 or less when active is set, the first act finishes the
     * roll.
     */
    public float remaining;
    /**
     * Current die face, an index into diceSprites[3].
     */
    public int frameIndex;    
    public Player player;
    float fadeAlpha;
    float fadeScale = 1f;
    boolean fading;
    
    private YatzyGame game;
    private PulsingIcon avatarIcon;    
    private boolean finished;
    private Actor dieActor;
    
    //---------------------------------------------------------------------------------
    public TimedRewardWidget(YatzyGame game, Player player, String url, int totalGames, int totalWins) 
    {
        super();
        this.player = player;
        this.game = game;
        reverse();
        space(25);
 
        // The default sprite is written into the shared Player object, so it stays set outside
        // this widget too.
        if(player.sprite == null)
        {
            player.sprite = game.gameAssets.avatarDefs.get(1);
        }        
        avatarIcon = new PulsingIcon(game, player);
        
        Label nameLabel = new Label(player.name, new Label.LabelStyle(game.gameAssets.titleFont, Color.WHITE)){
            @Override
            public float getPrefWidth() 
            {
                return BaseScreen.designWidth * 0.48f;
            }            
        };
        nameLabel.setEllipsis(true);
        nameLabel.setAlignment(Align.center);
        nameLabel.setPosition(getWidth() / 3, avatarIcon.getY());

        // With totalWins 3 and totalGames 4 this shows 75%. If totalGames is 0, the float division
        // gives infinity, or NaN when both are 0, and the int cast turns that into
        // Integer.MAX_VALUE or 0.
        String statsTitle = Strings.getAt(LocalizedStrings.gameWinLossStatLabels, 1) + ": " + (int)(totalWins * 100f/ totalGames) + "%";
        Label statsLabel = new Label(statsTitle, new Label.LabelStyle(game.gameAssets.smallFont, Color.WHITE));       
        statsLabel.setAlignment(Align.center);
        statsLabel.setPosition(getWidth() / 3, getHeight() - statsLabel.getHeight() * 1.5f);

        addActor(nameLabel);
        addActor(avatarIcon);
        addActor(statsLabel);
        
        if(!url.isEmpty())
        {
            // The callback writes the fetched sprite into player.sprite. A null result keeps the
            // current sprite.
            ServerConnection.fetchSprite(url, 110, 110, new ServerConnection.SpriteCallback()
            {
                @Override
                public void onSprite(Sprite sprite) 
                {
                    if(sprite != null)
                    {
                        player.sprite = sprite;
                    }
                }
            });
        }       
        
        // The die overlay draws only while active, and its size comes from the frame at
        // construction.
        dieActor = new Actor()
        {
            @Override
            public void draw(Batch batch, float parentAlpha)
            {
                if(!active)
                {
                    return;
                }
                batch.draw(game.gameAssets.diceSprites[3][frameIndex],                      
                           getX(),  
                           getY());   
            }
        };        
        // frameIndex is 0 here, so the overlay is sized from the first face.
        dieActor.setSize(game.gameAssets.diceSprites[3][frameIndex].getWidth(), game.gameAssets.diceSprites[3][frameIndex].getHeight());
        addActor(dieActor);
        pack();
        // Moves the avatar right by its width times (1 - scaleX). A width of 100 at scale 0.8
        // moves it 20.
        avatarIcon.moveBy(avatarIcon.getWidth() * (1 - avatarIcon.getScaleX()), 0);
    }      
    //---------------------------------------------------------------------------------
    @Override
    public void act(float delta)
    {
        super.act(delta);

        // remaining counts down in seconds. The die face advances once per act call, not on a
        // timer.
        if(!isFinished() && active)
        {
            remaining -= delta;           
            frameIndex++;

            // Wraps to the first face after the last.
            if(frameIndex >= game.gameAssets.diceSprites[3].length)
            {
                frameIndex = 0;
            }
            if(remaining <= 0)
            {
                // Once finished, the guard above stops further countdown and frame steps.
                setFinished(true);
            }
        }
    }
    //---------------------------------------------------------------------------------
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        super.draw(batch, parentAlpha);
    }    
    //---------------------------------------------------------------------------------  
    public boolean isFinished() 
    {
        return finished;
    }
    //---------------------------------------------------------------------------------  
    public void setFinished(boolean _finished) 
    {
        // Passing false clears the flag but does not restore remaining or frameIndex.
        finished = _finished;   
        if(_finished)
        {
            // The die stops on a random face in [0, length) once it finishes.
            frameIndex = (int)GameUtils.randomFloat(0, game.gameAssets.diceSprites[3].length);
        }
    }

    public void reset() 
    {
        fading = true;
        fadeAlpha = 1.0f;
        fadeScale = 1.0f;
    }
    //---------------------------------------------------------------------------------    
}
