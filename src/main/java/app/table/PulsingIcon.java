/*
 * An avatar frame that draws the player's sprite masked inside a border, switching to the ready
 * border when the player is ready. Whenever the ready state changes, act re-arms a pulse. draw
 * plays the pulse only while the player is ready, as a copy of the border that grows toward twice
 * its size as it fades.
 */
package app.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.dice.Player;

public class PulsingIcon extends Image {
	float glowScale, glowAlpha = 1;
	boolean pulsing, wasReady;
	float elapsed;
	private YatzyGame game;
	private Player player;

	public PulsingIcon(YatzyGame game, Player player) {
		super(new SpriteDrawable(game.gameAssets.avatarBorders.get(0)));
		this.game = game;
		this.player = player;
		setWidth(game.gameAssets.avatarBorders.get(0).getWidth());
		setHeight(game.gameAssets.avatarBorders.get(0).getHeight());
	}
	
	private void resetPulse() {
		pulsing = true;
		glowAlpha = 1;
		glowScale = 1;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed +=delta;
		// wasReady starts false, so a player who is already ready starts a pulse on the first
		// act. Any change re-arms the pulse, but draw only shows it while the player is ready.
		if (elapsed > 0 && wasReady!=player.isReady()) {
			elapsed = 0;
			resetPulse();
			wasReady = player.isReady(); 
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Sprite activeSprite = game.gameAssets.avatarBorders.get(player.isReady()?1:0);
		// The border is drawn centred on the actor's centre at its current scale.
		batch.draw(activeSprite, getX(Align.center)-getWidth()*getScaleX()/2,getY(Align.center)-getHeight()*getScaleY()/2,
				getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
		
		GameUtils.drawMasked(batch, game.gameAssets.avatarDefs.get(2), player.sprite, getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
		
		if (pulsing && player.isReady()) {
			// Both values move 10% of the remaining gap per draw; scale passes 1.9 after about 22
			// frames, before alpha falls under 0.01, so scale is what ends the pulse.
			glowAlpha = Interpolation.linear.apply(glowAlpha,0,0.1f);
			glowScale = Interpolation.linear.apply(glowScale,2,0.1f);
			if (glowAlpha <0.01 || glowScale>1.9) {
				pulsing = false;
			}
			// The colour is saved and restored so the glow's alpha doesn't tint whatever the batch
			// draws next.
			float prevColor = batch.getPackedColor();
			batch.setColor(1,1,1,glowAlpha*parentAlpha);
			batch.draw(activeSprite,  getX(Align.center)-activeSprite.getWidth()*glowScale/2,
					  getY(Align.center) - activeSprite.getHeight()*glowScale/2,
					  getOriginX(),getOriginY(), 
					  activeSprite.getWidth(), activeSprite.getHeight(),
					  glowScale,glowScale,0);
			batch.setPackedColor(prevColor);
		}
		
		if (game.isSeason) {
			// The seasonal hat is drawn 44% of the width right of the actor's origin and 12% of
			// the height below it.
			batch.draw(game.gameAssets.xmasHat, getX()+getWidth()*.44f, getY()-getHeight()*0.12f);
		}
	}
}
