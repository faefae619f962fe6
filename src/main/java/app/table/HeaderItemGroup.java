/*
 * Builds one section of the action bar header, laid out by the panel kind passed in: a bonus timer
 * with icon (PRIZE), roll and chip counters (SHOP), or the user's avatar and name (USER). The
 * constructor picks a label colour and runs the matching layout, which places the group in the
 * upper half of the bar above the banner. A click either opens a new header screen on that kind
 * or, if a header screen is already showing, switches it in place. act keeps the PRIZE text in
 * step with the wallet, and refresh re-reads wallet values and re-anchors after size changes.
 */
package app.table;

import app.core.GameUtils;
import app.core.SoundManager;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.screens.BaseScreen;
import app.screens.HeaderScreen;
import app.screens.ShopPanel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class HeaderItemGroup extends HorizontalGroup
{
    //---------------------------------------------------------------------------------
    public float nextX;
    /**
     * Read at draw time by the icon actors, which use sprite index 1 when selected and 0
     * otherwise.
     */
    public boolean selected;
    /**
     * Timer label text for PRIZE. act recomputes it on each 0.3 s poll and pushes it to the label
     * every frame.
     */
    protected String text;
    private ActionBar actionBar;
    private Label itemsLabel;
    private Label chipsLabel;
    /**
     * Accumulates delta between PRIZE polls and is reset to 0 when a poll runs, so leftover time
     * is dropped.
     */
    private float timer;
    private Label.LabelStyle labelStyle;
    /**
     * Only act sets this. It starts false, so the animated badge can first appear up to 0.3 s
     * after construction even if the bonus is already available.
     */
    private boolean bonusReady;
    private ActionBar.PanelKind type;
    
    /**
     * The field initializer creates this before the constructor body runs. It reads actionBar and
     * type only when a click arrives, after both are set.
     */
    ClickListener clickListener = new ClickListener()
    {
        @Override
        public void clicked(InputEvent event, float x, float y) 
        {
            // These three screen types are treated as a HeaderScreen, which the cast in the else
            // branch relies on.
            if(actionBar.context.getScreenType() != BaseScreen.ScreenType.HEADER_STAT_SCREEN && 
               actionBar.context.getScreenType() != BaseScreen.ScreenType.HEADER_STORE_SCREEN &&
               actionBar.context.getScreenType() != BaseScreen.ScreenType.HEADER_BONUS_SCREEN)
            {
                // Opening a new screen plays no click sound here. Only the in-place switch below
                // calls SoundManager.
                actionBar.context.changeScreen(new HeaderScreen(actionBar.context, type));
            }
            else
            {
                ((HeaderScreen)actionBar.context).switchTo(type);                    
                SoundManager.playClick();
            }
        }
    };    
    //---------------------------------------------------------------------------------
    public HeaderItemGroup(ActionBar actionBar, ActionBar.PanelKind _type) 
    {
        super();
        type = _type; 
        this.actionBar = actionBar;
        
        // Any kind other than these three leaves labelStyle null and adds no children.
        switch(_type)
        {
            case PRIZE:
                labelStyle = new Label.LabelStyle(actionBar.context.game.gameAssets.titleFont, Color.GOLD);
                layoutPrize();
                break;
            case SHOP:
                labelStyle = new Label.LabelStyle(actionBar.context.game.gameAssets.titleFont, Color.WHITE);
                layoutShop();
                break;            
            case USER:
                labelStyle = new Label.LabelStyle(actionBar.context.game.gameAssets.titleFont, Color.WHITE);
                layoutUser();
                break;
        }
        setTouchable(Touchable.enabled);
        addListener(clickListener);
    }
    //---------------------------------------------------------------------------------
    private void layoutPrize() 
    {
        // Half of the bar's height above the banner. With bar height 260 and bannerHeight 60, the
        // group is 100 high.
        setHeight((actionBar.getHeight() - ActionBar.bannerHeight) / 2f);
        
        // Chooses the starting text the same way act's poll does, so the label is right before the
        // first poll. bonusReady is not set here.
        if(Wallet.getInstance().getTimeBonusRemaining() == 0)
        {
            text = Strings.get(LocalizedStrings.bonusLabel);
        }
        else
        {
            text = Wallet.getInstance().getTimeBonusText();
        }

        // Shows animated timer frames while the bonus is ready and not selected, and a prize icon otherwise.
        Actor icon = new Actor()
        {
            private int frameIndex;
            private float frameTimer;
            @Override
            public void act(float delta) 
            {
                super.act(delta);
                if(bonusReady)
                {
                    frameTimer += delta;

                    // Frames advance only while the bonus is ready. Otherwise frameIndex holds its
                    // last value until the bonus is ready again.
                    if(frameTimer > 0.055f)
                    {
                        frameTimer = 0;
                        frameIndex++;

                        if(frameIndex >= actionBar.context.game.gameAssets.headerBadges.length)
                        {
                            frameIndex = 0;
                        }
                    }            
                }
            }

            @Override
            public void draw(Batch batch, float parentAlpha) 
            {
                if(bonusReady && !selected)
                {
                    batch.draw(actionBar.context.game.gameAssets.headerBadges[frameIndex], 
                               getX(), 
                               getY());
                    return;
                }
                // Both branches draw at the actor's position without scaling, using the sprite's
                // own size.
                batch.draw(actionBar.context.game.gameAssets.headerCat2[(selected)? 1 : 0].getSprite(), 
                           getX(), 
                           getY());
            }
        };  
        // Gives the icon the size of the unselected prize sprite, which the width sum below and
        // the group layout both use.
        icon.setBounds(0, ActionBar.bannerHeight, actionBar.context.game.gameAssets.headerCat2[0].getSprite().getWidth(), actionBar.context.game.gameAssets.headerCat2[0].getSprite().getHeight());
        
        Label timerLabel = new Label(text, labelStyle);
        icon.setPosition(0, (getHeight() - ActionBar.bannerHeight - icon.getHeight()) / 2);
        timerLabel.setPosition(icon.getWidth(), (getHeight() - timerLabel.getHeight()) / 2);
        addActor(icon);
        addActor(timerLabel);
  
        // Reserves room for "00:00:00" in the label font rather than for the current text, so the
        // computed width does not change as the countdown text changes.
        float width = (icon.getWidth() + new GlyphLayout(timerLabel.getStyle().font, "00:00:00").width);
        setBounds(0, 0, width, (actionBar.getHeight() - ActionBar.bannerHeight) / 2f);
        pack();     
        nextX = width + 10;                
        // The right edge sits at 40% of the action bar width. nextX leaves 10 units after the measured
        // width.
        setPosition(actionBar.getWidth() * 0.4f - width, ActionBar.bannerHeight + (actionBar.getHeight() - ActionBar.bannerHeight) / 2f, Align.bottomLeft);   
    }
    //---------------------------------------------------------------------------------
    private void layoutShop() 
    {
        // Puts a gap of 20 units between the rolls counter and the chips counter.
        space(20);
        setHeight((actionBar.getHeight() - ActionBar.bannerHeight) / 2f);
        Actor itemsIcon = new Actor()
        {
            @Override
            public void draw(Batch batch, float parentAlpha) 
            {
                batch.draw(actionBar.context.game.gameAssets.headerCat3[(selected)? 1 : 0].getSprite(),
                           getX(), 
                           getY(), 
                           getOriginX(),
                           getOriginY(),
                           getWidth(), 
                           getHeight(), 
                           getScaleX(), 
                           getScaleY(), 
                           getRotation());
            }
        };  
        // The size is read once, from the sprite matching selected at construction. After a
        // selection change, the other sprite is drawn stretched to this size.
        itemsIcon.setSize(actionBar.context.game.gameAssets.headerCat3[(selected)? 1 : 0].getSprite().getWidth(), actionBar.context.game.gameAssets.headerCat3[(selected)? 1 : 0].getSprite().getHeight());        
        
        itemsLabel = new Label(GameUtils.formatWithSeparators(Wallet.getInstance().getAddRolls(), 3), labelStyle);
        
        Actor chipsIcon = new Actor()
        {
            @Override
            public void draw(Batch batch, float parentAlpha) 
            {
                batch.draw(actionBar.context.game.gameAssets.headerCat4[(selected)? 1 : 0].getSprite(),
                           getX(), 
                           getY(), 
                           getOriginX(),
                           getOriginY(),
                           getWidth(), 
                           getHeight(), 
                           getScaleX(), 
                           getScaleY(), 
                           getRotation());
            }
        };  
        chipsIcon.setSize(actionBar.context.game.gameAssets.headerCat4[0].getSprite().getWidth(), actionBar.context.game.gameAssets.headerCat4[0].getSprite().getHeight());
        chipsLabel = new Label(GameUtils.formatWithSeparators(Wallet.getInstance().getChips(), 3), labelStyle);

        HorizontalGroup itemsGroup = new HorizontalGroup();
        itemsGroup.addActor(itemsIcon);
        itemsGroup.addActor(itemsLabel);
        // The click bubbles from this inner group to the outer group's listener, so
        // pendingCategory is set before the header screen is opened or switched.
        itemsGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) 
            {
                HeaderScreen.pendingCategory = ShopPanel.ShopTab.ITEMS;
            }  
        });
        HorizontalGroup chipsGroup = new HorizontalGroup();
        chipsGroup.addActor(chipsIcon);
        chipsGroup.addActor(chipsLabel);
        chipsGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) 
            {
                HeaderScreen.pendingCategory = ShopPanel.ShopTab.CHIPS;
            }  
        });
        
        addActor(itemsGroup);
        addActor(chipsGroup);  
        pack();     
        // After pack, chipsGroup's x is its offset inside this group, so nextX lands 10 units left
        // of the chips counter in local coordinates.
        nextX = chipsGroup.getX() - 10;        
        // The left edge sits 20 units right of the 40% mark, where the PRIZE group's right edge
        // ends.
        setPosition(actionBar.getWidth() * 0.4f + 20f, ActionBar.bannerHeight + (actionBar.getHeight() - ActionBar.bannerHeight) / 2f, Align.bottomLeft);   
    }
    //---------------------------------------------------------------------------------
    private void layoutUser() 
    {
        setHeight((actionBar.getHeight() - ActionBar.bannerHeight) / 2f);

        Actor userActor = new Actor()
        {
            // These sprites are captured once when the actor is created. Assigning a new sprite to
            // game.userAvatar later does not change what this actor draws.
            final Sprite borderSprite = actionBar.context.game.gameAssets.avatarBorders.get(0);
            final Sprite maskSprite = actionBar.context.game.gameAssets.avatarDefs.get(2);
            final Sprite avatarSprite = actionBar.context.game.userAvatar;
            
            @Override
            public void draw(Batch batch, float parentAlpha) 
            {
                // The border is drawn first, so the masked avatar is drawn over it within the same
                // bounds.
                batch.draw(borderSprite,
                           getX(Align.center) - getWidth() * getScaleX() / 2, 
                           getY(Align.center) - getHeight() * getScaleY() / 2, 
                           getOriginX(),
                           getOriginY(),
                           getWidth(), 
                           getHeight(), 
                           getScaleX(), 
                           getScaleY(), 
                           getRotation());    

                GameUtils.drawMasked(batch, maskSprite, avatarSprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());                    
            }
        };  
        // The avatar actor takes the size of the first header badge frame, not the size of the
        // border or avatar sprites.
        userActor.setSize(actionBar.context.game.gameAssets.headerBadges[0].getWidth(), actionBar.context.game.gameAssets.headerBadges[0].getHeight());
        
        Label nameLabel = new Label(Wallet.getInstance().getUserName(), labelStyle){
            @Override
            public float getPrefWidth() 
            {
               // Names are capped at 90% of the action bar width minus the avatar. Longer names are cut
               // with an ellipsis.
               return Math.min(actionBar.getWidth() * 0.9f - userActor.getWidth(), super.getPrefWidth());
            }
        };
        nameLabel.setEllipsis(true);
        center().addActor(userActor);
        center().addActor(nameLabel);  
        pack();      
        // Align.top centres x on the action bar's middle and hangs the group below the midline above
        // the banner. For example, action bar height 300 and bannerHeight 100 put that line at 200.
        setPosition(actionBar.getWidth() * 0.5f, ActionBar.bannerHeight + (actionBar.getHeight() - ActionBar.bannerHeight) / 2f, Align.top);   
    }
    //---------------------------------------------------------------------------------
    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Child 1 is the timer label, added after the icon in layoutPrize. The label is set from
        // text every frame, while text itself changes only on the poll.
        if(type == ActionBar.PanelKind.PRIZE)
        {
            timer += delta;
            // Polls the wallet about every 0.3 s instead of on every frame.
            if(timer >= 0.3)
            {
                timer = 0;
                // check state change
                if(Wallet.getInstance().getTimeBonusRemaining() == 0)
                {
                    text = Strings.get(LocalizedStrings.bonusLabel);
                    // The icon switches to the animated badge frames on the next draw, unless the
                    // group is selected.
                    bonusReady = true;
                }
                else
                {
                    text = Wallet.getInstance().getTimeBonusText();
                    // Stops the badge animation and brings back the prize icon.
                    bonusReady = false;
                }
            }
            //text should always match timer status
            ((Label)(this.getChildren().get(1))).setText(text);
        }
    }
    //---------------------------------------------------------------------------------
    public void flashChips()
    {
        // Only SHOP creates chipsLabel, so other kinds return without doing anything. The sequence
        // runs four red-then-white cycles of 0.2 s each, 0.8 s in all, and ends on white.
        if(type == ActionBar.PanelKind.SHOP)
        {
            chipsLabel.addAction(Actions.sequence(Actions.color(Color.RED, 0.1f), Actions.color(Color.WHITE, 0.1f),
                                                  Actions.color(Color.RED, 0.1f), Actions.color(Color.WHITE, 0.1f),
                                                  Actions.color(Color.RED, 0.1f), Actions.color(Color.WHITE, 0.1f),
                                                  Actions.color(Color.RED, 0.1f), Actions.color(Color.WHITE, 0.1f)));
        }
    }
    //---------------------------------------------------------------------------------
    public void refresh() 
    { 
        switch(type)
        {
            case PRIZE:            
                // Keeps x and re-anchors y only, for when the action bar height has changed.
                setPosition(getX(), ActionBar.bannerHeight + (actionBar.getHeight() - ActionBar.bannerHeight) / 2f, Align.bottomLeft); 
                break;
            case SHOP:
                // Re-reads both counters from the wallet, then packs so the group's width follows
                // the new text lengths before it is re-anchored.
                itemsLabel.setText(GameUtils.formatWithSeparators(Wallet.getInstance().getAddRolls(), 3));
                chipsLabel.setText(GameUtils.formatWithSeparators(Wallet.getInstance().getChips(), 3));        
                pack();     
                // Child 1 is chipsGroup, so this matches the nextX rule in layoutShop.
                nextX = getChildren().get(1).getX() - 10;        
                setPosition(actionBar.getWidth() * 0.4f + 20f, ActionBar.bannerHeight + (actionBar.getHeight() - ActionBar.bannerHeight) / 2f, Align.bottomLeft);   
                break;            
            // Child 1 is the name label. It is packed before the group, so the group's layout sees
            // the new name, still capped by the label's getPrefWidth override.
            case USER:
                ((Label)(this.getChildren().get(1))).setText(Wallet.getInstance().getUserName());
                ((Label)(this.getChildren().get(1))).pack();                
                pack();                     
                // Re-anchors with Align.top at the bar's centre, the same way layoutUser does.
                setPosition(actionBar.getWidth() * 0.5f, ActionBar.bannerHeight + (actionBar.getHeight() - ActionBar.bannerHeight) / 2f, Align.top);   
                break;
        }
    }    
}
