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
 * Vertical card: name, progress icon, win stats and a clock overlay. reverse() stacks the
 * first-added child at the bottom.
 */
public class TimedRewardWidget extends VerticalGroup 
{
    //---------------------------------------------------------------------------------
    public boolean active;
    public float remaining;
    public int frameIndex;    
    public Player data;
    float fadeAlpha;
    float fadeScale = 1f;
    boolean fading;
    
    private YatzyGame game;
    private PulsingIcon progressBar;    
    private boolean finished;
    private Actor frameActor;
    
    //---------------------------------------------------------------------------------
    public TimedRewardWidget(YatzyGame game, Player group, String url, int gamesWon, int gamesDone) 
    {
        super();
        data = group;
        this.game = game;
        reverse();
        space(25);
 
        if(data.sprite == null)
        {
            // This placeholder avatar is written into the shared Player. A loaded sprite replaces
            // it only when non-null, so a failed load keeps the placeholder.
            data.sprite = game.gameAssets.avatarDefs.get(1);
        }        
        progressBar = new PulsingIcon(game, data);
        
        Label nameLabel = new Label(data.name, new Label.LabelStyle(game.gameAssets.titleFont, Color.WHITE)){
            @Override
            public float getPrefWidth() 
            {
                return BaseScreen.designWidth * 0.48f;
            }            
        };
        nameLabel.setEllipsis(true);
        nameLabel.setAlignment(Align.center);
        nameLabel.setPosition(getWidth() / 3, progressBar.getY());

        // With gamesDone 3 and gamesWon 4 this shows 75%. If gamesWon is 0, the float division
        // gives infinity, or NaN when both are 0, and the int cast turns that into
        // Integer.MAX_VALUE or 0.
        String statsTitle = Strings.getAt(LocalizedStrings.gameWinLossStatLabels, 1) + ": " + (int)((float)gamesDone * 100f/ gamesWon) + "%";
        Label statsLabel = new Label(statsTitle, new Label.LabelStyle(game.gameAssets.smallFont, Color.WHITE));       
        statsLabel.setAlignment(Align.center);
        statsLabel.setPosition(getWidth() / 3, getHeight() - statsLabel.getHeight() * 1.5f);

        addActor(nameLabel);
        addActor(progressBar);
        addActor(statsLabel);
        
        if(!url.isEmpty())
        {
            ServerConnection.fetchSprite(url, 110, 110, new ServerConnection.SpriteCallback()
            {
                @Override
                public void onSprite(Sprite pixmap) 
                {
                    if(pixmap != null)
                    {
                        data.sprite = pixmap;
                    }
                }
            });
        }       
        
        // The clock overlay draws only while active, and its size comes from the frame at
        // construction.
        frameActor = new Actor()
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
        frameActor.setSize(game.gameAssets.diceSprites[3][frameIndex].getWidth(), game.gameAssets.diceSprites[3][frameIndex].getHeight());
        addActor(frameActor);
        pack();
        // Runs after pack() and shifts right by the width lost to scaling. For example, width 200
        // at scaleX 0.8 moves it by 40.
        progressBar.moveBy(progressBar.getWidth() * (1 - progressBar.getScaleX()), 0);
    }      
    //---------------------------------------------------------------------------------
    @Override
    public void act(float delta)
    {
        super.act(delta);

        // remaining counts down in seconds. The clock frame advances once per act call, not on a
        // timer.
        if(!isFinished() && active)
        {
            remaining -= delta;           
            frameIndex++;

            if(frameIndex >= game.gameAssets.diceSprites[3].length)
            {
                frameIndex = 0;
            }
            if(remaining <= 0)
            {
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
        finished = _finished;   
        if(_finished)
        {
            // The clock freezes on a random frame in [0, length) once it finishes.
            frameIndex = (int)GameUtils.randomFloat(0, game.gameAssets.diceSprites[3].length);
        }
    }

    /**
     * Starts a fade from full opacity and scale. Leaves active, remaining and finished as they
     * are.
     */
    public void reset() 
    {
        fading = true;
        fadeAlpha = 1.0f;
        fadeScale = 1.0f;
    }
    //---------------------------------------------------------------------------------    
}
