package app.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A button with a text label. The appearance of the button is defined by a {@link TextButtonStyle}.
 * The preferred size of the button is determined by the background and the button's text.
 */
public class BackgroundTextButton extends TextButton {

	public static class BackgroundStyle extends TextButtonStyle {
	    /** Optional. */
	    public Drawable pressedBackground;
	    /** Optional. */
	    public Drawable checkedBackground;
	}

	private BackgroundStyle style;
	private boolean active;
	
	public BackgroundTextButton (String text, BackgroundStyle style) {
		super(text, style);
		this.style = style;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	protected void drawBackground (Batch batch, float parentAlpha, float x, float y) {
		// The active state takes precedence over the disabled state.
		if (isActive()) {
            // setBackground replaces the stored background, so the chosen drawable stays until
            // another branch sets a different one.
            if (style.checkedBackground != null) setBackground(style.checkedBackground);
		} 
		else if (isDisabled()) {
            // The pressed background is used only while disabled. A null drawable leaves the
            // current background unchanged.
            if (isPressed() && (style.pressedBackground != null)) setBackground(style.pressedBackground);
			else if (style.disabled != null) setBackground(style.disabled);
		} 
		super.drawBackground(batch, parentAlpha, x, y);
	}

	public boolean isActive() {
		return active;
	}

}
