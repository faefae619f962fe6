/*
 * A non-touchable sprite actor that grows from zero to a target scale, shrinks back, then waits
 * 2–5 s and starts again, optionally at a new random offset. The static helpers add these to a
 * button's parent. They place either two sparks on opposite edges or one particle per given point
 * with staggered delays.
 */
package app.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.core.GameUtils;

public class Particle extends Actor {
	private Sprite sprite;
	private float scale, targetScale;
	private boolean finished, fading, jitter;
	private float rangeX,rangeY;
	private float startX, startY, elapsed, delay;

	public Particle(Sprite sprite, float startX, float startY,float delay, float rangeX,float rangeY, float targetScale, boolean jitter) {
		setTouchable(Touchable.disabled);
		this.sprite = sprite;
		this.scale = 0;
		this.startX = startX;
		this.startY = startY;
		this.targetScale = targetScale;
		this.rangeX = rangeX;
		this.rangeY = rangeY;
		this.delay = delay;
		this.jitter = jitter;
		if (jitter) {
			// With jitter the sprite is centred at a random point within ±rangeX and ±rangeY of
			// the start; without jitter it is centred exactly on the start.
			setBounds(startX + GameUtils.randomFloat(-rangeX, rangeX) - sprite.getWidth() / 2, this.startY + GameUtils.randomFloat(-rangeY, rangeY) - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
		} else {
			setBounds(startX - sprite.getWidth() / 2, this.startY - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
		}
	}
	
	/**
	 * Adds two sparks to button's parent, so button must have one. They sit on opposite edges of
	 * its inset area: either bottom and top edges sliding horizontally, or left and right edges
	 * sliding vertically. The second spark starts 0.1–1 s later.
	 */
	public static void spawnSparks(Sprite dot, float delay, Actor button) {
		float leftX = button.getX()+button.getWidth()*0.015f;
		float W = button.getWidth()*0.97f;
		float botY =button.getY()+button.getHeight()*0.07f;
		float H =button.getHeight()*0.9f;
		if (GameUtils.randomBoolean()) {
			// The horizontal pair jitters only along x (rangeY 0), while the vertical pair below
			// jitters only along y.
			button.getParent().addActor(new Particle(dot, leftX+W*0.2f,botY+H*0.05f,delay,W*0.1f,0,1.1f,true));
			button.getParent().addActor(new Particle(dot, leftX+W*0.8f,botY+H*0.91f,delay+GameUtils.randomFloat(0.1f,1.0f),W*0.1f,0,1.1f,true));
		} else {
			button.getParent().addActor(new Particle(dot, leftX+W*0.04f,botY+H*0.3f,delay,0,H*0.17f,1.1f,true));
			button.getParent().addActor(new Particle(dot, leftX+W*0.96f,botY+H*0.7f,delay+GameUtils.randomFloat(0.1f,1.0f),0,H*0.17f,1.1f,true));
		}
	}
	
	public static void spawnAlong(Sprite particleSprite, float delay, Actor button, Vector2[] points) {
		float originX = button.getX();
		float originY = button.getY();
		for (int ii=0;ii<points.length;ii++) {
			Vector2 point = points[ii];
			// Points are offsets from the button's bottom-left corner; each later point starts 0.4
			// s after the one before it, without jitter.
			button.getParent().addActor(new Particle(particleSprite, point.x+originX,point.y+originY,delay+ii*0.4f,0,0,1.20f,false));
		}
	}

	@Override
	public void act(float delta) {
		elapsed += delta;
		// Scale stays 0 through the delay, so draw renders the sprite at zero size.
		if (elapsed < delay) {
			return;
		}
		if (fading) {
			scale = Interpolation.linear.apply(scale, 0, 0.08f);
			if (scale <= 0.0005f) {
				restart(GameUtils.randomFloat(2f,5f));
			}
		} else {
			// Each frame closes 8% of the gap regardless of delta; from 0 to a target of 1.1 it
			// takes about 55 frames to pass 99% and switch to fading.
			scale = Interpolation.linear.apply(scale, targetScale, 0.08f);
			if (scale >= targetScale * 0.99f) {
				fading = true;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isFinished()) {
			return;
		}
		// Scale is applied about the sprite's origin; the actor's position is the unscaled
		// sprite's bottom-left corner.
		batch.draw(sprite, getX(), getY(), sprite.getOriginX(), sprite.getOriginY(), sprite.getWidth(), sprite.getHeight(), scale, scale, 0f);
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Called only after the fade-out reaches the cut-off.
	 */
	public void restart(float delay) {
		// Resets timing so the next cycle waits for the new delay; without jitter the position is
		// kept.
		fading = false;
		finished = false;
		this.delay = delay;
		elapsed = 0;
		if (jitter) {
			setBounds(startX + GameUtils.randomFloat(-rangeX, rangeX) - sprite.getWidth() / 2, this.startY + GameUtils.randomFloat(-rangeY, rangeY) - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
		}
	}

}
