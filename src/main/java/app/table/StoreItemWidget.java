/*
 * Builds a clickable store offer card from one JSON entry. The constructor parses the offer's
 * fields, lays out a count, icon and price row over a plate sprite, and passes clicks to the
 * subclass's onPurchase after a click sound. Its preferred size is the plate scaled by the shared
 * static scale, and the inner widths are fractions of that size. Each move recomputes markerX and
 * markerY, an anchor spread across slots by index.
 */
package app.table;

import org.json.JSONException;
import org.json.JSONObject;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.SoundManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public abstract class StoreItemWidget extends WidgetGroup 
{
    //---------------------------------------------------------------------------------
    public float markerX;
    public float markerY;
    public String type;
    public float price;
    public String sale;
    public String name;
    public String text;
    public String iapId;
    public int count;
    public int iconId;
    public long expiresAt;
    public int slots;    
    public int index;   
    public Label priceLabel;
    
    /**
     * Shared by every instance. Changing it changes what getPrefWidth and getPrefHeight return for
     * every widget.
     */
    public static float scale = 0.7f;    
    
    private YatzyGame game;
    private ClickListener clickListener;
    //---------------------------------------------------------------------------------
    public StoreItemWidget(YatzyGame game_, JSONObject data, int idx, int numSlots) throws JSONException
    {
        super();
        setTouchable(Touchable.enabled);
        // Unscaled plate size. The pack in buildLayout replaces it with the scaled preferred size.
        setWidth(game_.gameAssets.betPlatesBig[0].getWidth());
        setHeight(game_.gameAssets.betPlatesBig[0].getHeight());
        game = game_;
        slots = numSlots;
        index = idx;
        
        // Fields are read in order. If a key fails, the error is passed to the caller.
        try {            
            type = data.getString("type");
            // price arrives as a string. A value Float.parseFloat cannot read throws
            // NumberFormatException, which passes through the catch below because it is not a
            // JSONException.
            price = Float.parseFloat(data.getString("price"));        
            // A missing or null sale becomes "", which draw treats as no sale badge.
            sale = data.isNull("sale") ? "" : data.getString("sale");        
            name = data.isNull("name") ? "" : data.getString("name");        
            // text falls back to description. When both are missing or null, text stays null.
            if(!data.isNull("text"))
            {
                text = data.getString("text");
            }
            else if(!data.isNull("description"))
            {
                text = data.getString("description");
            }
            iapId = (!data.isNull("iap")) ? data.getString("iap") : "";      
            count = data.isNull("count") ? 0 : data.getInt("count");                
            iconId = (!data.isNull("icon_id")) ? data.getInt("icon_id") : 0;                
            // expiresAt is timeleft added to the current epoch milliseconds. A missing or null
            // timeleft gives 0.
            expiresAt = data.isNull("timeleft") ? 0 : data.getInt("timeleft") + System.currentTimeMillis();           
        } 
        catch (JSONException e) 
        {
          // json error => passed to the caller
          throw e;
        }     
        // Must run after parsing, because the layout reads count, iconId and price. iconId must be
        // a valid index into bonusBadges.
        buildLayout();
        
        // A click plays the click sound before handing this widget to the subclass.
        clickListener = new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) 
            {  
                SoundManager.playClick();                
                onPurchase(StoreItemWidget.this);
            }
        };
        addListener(clickListener);
        // Computes markerX and markerY for the initial position. Later moves recompute them through
        // the override.
        positionChanged();
    }  
    //---------------------------------------------------------------------------------
    public abstract void onPurchase(StoreItemWidget widget);
    //------------------------------------------------------------------------------------------- 
    private void buildLayout() 
    {    
        // iconId picks the badge sprite. With no icon_id it is 0, the first badge.
        SpriteDrawable iconDrawable = new SpriteDrawable(game.gameAssets.bonusBadges[iconId]);
        HorizontalGroup itemGroup = new HorizontalGroup()
        {
            @Override
            public float getPrefWidth() 
            {
               // Widths are fractions of the scaled plate width. For a plate 500 wide and scale
               // 0.7, the preferred width is 350, the item group 175, the count label 63 and the
               // price group 157.5.
               return StoreItemWidget.this.getPrefWidth() * 0.5f;
            }          
        };
        itemGroup.padLeft(40);

        Label countLabel = new Label(GameUtils.formatWithSeparators(count, 3), new Label.LabelStyle(game.gameAssets.titleFont, Color.WHITE))
        {
            @Override
            public float getPrefWidth() 
            {
               return StoreItemWidget.this.getPrefWidth() * 0.18f;
            }                         
        };        
        countLabel.setAlignment(Align.center);
        itemGroup.center().addActor(countLabel);
     
        Image icon = new Image(iconDrawable, Scaling.fit, Align.left);
        icon.setAlign(Align.center);
        itemGroup.center().addActor(icon);        
        // A negative gap of 10 pulls the icon 10 units toward the count label.
        itemGroup.space(-10);
        
        VerticalGroup priceGroup = new VerticalGroup()
        {
            @Override
            public float getPrefWidth() 
            {
               return StoreItemWidget.this.getPrefWidth() * 0.45f;
            }          
        };
        priceGroup.reverse();

        // The float is joined to the string directly, so 4.99f shows as "$4.99" and 5f as "$5.0".
        priceLabel = new Label("$" + price, new Label.LabelStyle(game.gameAssets.titleFont, Color.WHITE));
        priceGroup.right().addActor(priceLabel);        
        priceGroup.space(15);
       
        HorizontalGroup group = new HorizontalGroup(); 
        group.addActor(itemGroup);
        group.addActor(priceGroup);
        group.pack();
        
        // WidgetGroup.pack sets the widget to its scaled preferred size before the row is centred
        // on it.
        pack();
        group.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
        addActor(group);
    }    
    //------------------------------------------------------------------------------------------- 
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        if(clickListener.isVisualPressed())
        {
             batch.draw(game.gameAssets.betPlatesBig[0], getX(), getY(), getPrefWidth(), getPrefHeight());
        }
        batch.draw(game.gameAssets.betPlatesBig[0], getX(), getY(), getPrefWidth(), getPrefHeight());   
        super.draw(batch, parentAlpha);
        
        // Only whether sale is empty matters. Its text is not drawn, and a "%" sign is drawn on
        // the badge instead.
        if(!sale.isEmpty())
        {   
            // The badge sits in from the right edge by 1.05 of its width and up from the bottom by
            // 5% of its height. A badge 80 wide starts 84 left of the right edge.
            batch.draw(game.gameAssets.storeSale, getX(Align.right) - game.gameAssets.storeSale.getWidth() * 1.05f, getY() + game.gameAssets.storeSale.getHeight() * 0.05f);
            game.gameAssets.smallFont.draw(batch, "%", 
                                     getX(Align.right) - game.gameAssets.storeSale.getWidth() * 0.8f, 
                                     getY() + game.gameAssets.storeSale.getHeight() * 0.3f,                                     
                                     game.gameAssets.storeSale.getWidth(), Align.center, false);    

        }
    }
    //------------------------------------------------------------------------------------------- 
    @Override
    public float getPrefHeight()
    {
        // Both preferred sizes scale the plate sprite by the static scale. For example, a plate
        // 300 high at 0.7 gives 210.
        return  game.gameAssets.betPlatesBig[0].getHeight() * scale;
    }
    //------------------------------------------------------------------------------------------- 
    @Override
    public float getPrefWidth()
    {
        return game.gameAssets.betPlatesBig[0].getWidth() * scale;
    }
    //------------------------------------------------------------------------------------------- 
    @Override
    protected void positionChanged()
    {
        super.positionChanged();
        // Spreads the anchor across slots + 1 gaps. For example, width 400, sprite width 100, 3
        // slots and index 2 give 2 * 300 / 4 = 150, so markerX is getX() + 150.
        markerX = getX() + index * (getWidth() - game.gameAssets.betBlinks.get(0).getWidth()) /(slots + 1);
        // Keeps markerX from going left of the widget when the sprite is wider than the widget.
        markerX = Math.max(markerX, getX());
        markerY = getY() + getHeight() * 0.075f - game.gameAssets.betBlinks.get(0).getHeight()/ 2f;     
    }
}
