/*
 * Builds the header strip that runs across the top of the screen: three HeaderItemGroup panels, a
 * back button on the left and a store button on the right, with translucent white divider lines
 * drawn over them. The store button forwards its clicks to the shop panel's own listener, and the
 * back button calls the screen's onBackPressed(). Width and height are fixed by overrides, so
 * children can be placed in the constructor before pack(). setMode marks at most one panel as
 * selected, and resetPanels refreshes all three.
 */
package app.table;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.assets.YatzyGame;
import app.screens.BaseScreen;

public class ActionBar extends WidgetGroup {

    /**
     * Static, so it is shared by every ActionBar; in this file it is only assigned when wideScreen
     * is true, and otherwise keeps its earlier value (0 for the first bar).
     */
    protected static float bannerHeight;
    public HeaderItemGroup userPanel;
    public HeaderItemGroup prizePanel;
    public ImageButton storeButton;
    public ImageButton exitButton;
    public HeaderItemGroup shopPanel;
    protected float rowHeight = 0;
    protected BaseScreen context;
    /**
     * Length of the horizontal divider, fixed once at the end of the constructor.
     */
    private float lineSpan;
    /**
     * Owned by this bar and used only in draw(), separately from the stage's batch.
     */
    private final ShapeRenderer shapes;

    public ActionBar(BaseScreen context) {

        this.context = context;
        shapes = new ShapeRenderer();
        userPanel = new HeaderItemGroup(this, PanelKind.USER);
        prizePanel = new HeaderItemGroup(this, PanelKind.PRIZE);
        shopPanel = new HeaderItemGroup(this, PanelKind.SHOP);

        ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        // Row 0 of the blue buttons supplies index 0 for the up state and index 1 for the down
        // state.
        SpriteDrawable[] buttonBitmaps = context.game.gameAssets.blueButtons[0];

        buttonStyle.up = buttonBitmaps[0];
        buttonStyle.down = buttonBitmaps[1];
        buttonStyle.imageUp = new SpriteDrawable(context.game.gameAssets.headerStore);

        storeButton = new ImageButton(buttonStyle);
        storeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Delegating to the shop panel's listener makes the button and the panel react
                // identically.
                shopPanel.clickListener.clicked(event, x, y);
            }
        });

        // The copy constructor keeps the same backgrounds, and changing imageUp on the copy leaves
        // the store button's style untouched.
        ImageButton.ImageButtonStyle backButtonStyle = new ImageButton.ImageButtonStyle(buttonStyle);
        backButtonStyle.imageUp = new SpriteDrawable(context.game.gameAssets.headerBack);
        exitButton = new ImageButton(backButtonStyle);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ActionBar.this.context.onBackPressed();
            }
        });

        // Same formula as getHeight() without the top inset.
        rowHeight = this.context.game.gameAssets.blueButtons[0][0].getMinHeight() * 1.04f;
        if (YatzyGame.wideScreen)
            bannerHeight = BaseScreen.topInset;
        // Vertical centre of the area above the banner: with height 100 and bannerHeight 20 the y
        // is 20 + 80 / 2 = 60; Align.left and Align.right pin the buttons' outer edges to 0 and
        // designWidth.
        exitButton.setPosition(0, bannerHeight + (getHeight() - bannerHeight) / 2, Align.left);
        storeButton.setPosition(BaseScreen.designWidth, bannerHeight + (getHeight() - bannerHeight) / 2, Align.right);

        addActor(userPanel);
        addActor(prizePanel);
        addActor(shopPanel);
        addActor(exitButton);
        addActor(storeButton);

        // getWidth() returns designWidth, so x always comes out as 0.
        setPosition(BaseScreen.designWidth / 2 - getWidth() / 2, 0);
        // Because getWidth and getHeight are overridden, the size this bar reports stays fixed
        // whatever pack() sets.
        pack();

        // Takes the smaller of 93% of the bet category background and the gap between the buttons
        // with a 10% margin: with width 720 and buttons 100 wide, the gap is 720 - 220 = 500,
        // which beats 0.93 × 600 = 558.
        lineSpan = Math.min(this.context.game.gameAssets.betCategoryBg.getWidth() * 0.93f,
                getWidth() - (exitButton.getWidth() + storeButton.getWidth()) * 1.1f);
    }

    @Override
    public void draw(Batch batch, float alpha) {

        super.draw(batch, alpha);

        // The batch has to be ended before the ShapeRenderer begins, and it is restarted at the
        // end so the caller's drawing can go on.
        batch.end();

        // Without blending, the 0.4 alpha on the lines would have no effect.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapes.setProjectionMatrix(context.stage.getCamera().combined);
        shapes.begin(ShapeRenderer.ShapeType.Line);

        shapes.setColor(1f, 1f, 1f, 0.4f);
        // A horizontal line centred on the bar, 2 units below the same midline the buttons are
        // centred on.
        shapes.line(getX() + getWidth() * 0.5f - lineSpan / 2, getY() + (getHeight() + bannerHeight) / 2 - 2,
                getX() + getWidth() * 0.5f + lineSpan / 2, getY() + (getHeight() + bannerHeight) / 2 - 2);

        // Vertical separator at the panel's nextX offset, running from the midline up to the top
        // of the bar; the shop separator below is drawn the same way.
        shapes.line(prizePanel.getX() + prizePanel.nextX, getY() + (getHeight() + bannerHeight) / 2,
                prizePanel.getX() + prizePanel.nextX, getY() + getHeight());

        shapes.line(shopPanel.getX() + shopPanel.nextX, getY() + (getHeight() + bannerHeight) / 2,
                shopPanel.getX() + shopPanel.nextX, getY() + getHeight());
        shapes.end();
        batch.begin();
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {

        super.drawDebug(shapes);

        // super.drawDebug already covers the children; the extra outlines appear only when debug
        // is on for this bar.
        if (!getDebug()) return;

        shapes.set(ShapeRenderer.ShapeType.Line);

        if (getStage() != null) {
            shapes.setColor(Color.RED);
        }

        // Outlines the top and bottom inset areas of the design screen.
        shapes.rect(0, 1, BaseScreen.designWidth, BaseScreen.topInset);
        shapes.rect(0, BaseScreen.designHeight - BaseScreen.bottomInset, BaseScreen.designWidth, BaseScreen.bottomInset);

        if (getStage() != null) {
            shapes.setColor(Color.YELLOW);
        }

        // Outlines the bar itself, applying its origin, scale and rotation.
        shapes.rect(getX() + 1, getY() + 1, getOriginX(
        ), getOriginY(), getWidth() - 1, getHeight() - 1, getScaleX(), getScaleY(), getRotation());
    }

    /**
     * Fixed regardless of children, matching rowHeight plus topInset. Layout code relies on this
     * before pack().
     */
    @Override
    public float getHeight() {
        return context.game.gameAssets.blueButtons[0][0].getMinHeight() * 1.04f + BaseScreen.topInset;
    }

    @Override
    public float getWidth() {
        return BaseScreen.designWidth;
    }

    /**
     * A null mode clears all three flags, and each case sets exactly one of them.
     */
    public void setMode(PanelKind mode) {

        if (mode == null) {

            prizePanel.selected = false;
            shopPanel.selected = false;
            userPanel.selected = false;
            return;
        }

        switch (mode) {

            case PRIZE:

                prizePanel.selected = true;
                shopPanel.selected = false;
                userPanel.selected = false;
                break;

            case SHOP:

                prizePanel.selected = false;
                shopPanel.selected = true;
                userPanel.selected = false;
                break;

            case USER:

                prizePanel.selected = false;
                shopPanel.selected = false;
                userPanel.selected = true;
                break;
        }
    }

    public String getPrizeText() {
        return prizePanel.text;
    }

    /**
     * Refreshes every panel, shop first, then prize, then user.
     */
    public void resetPanels() {

        shopPanel.refresh();
        prizePanel.refresh();
        userPanel.refresh();
    }

    public enum PanelKind {
        USER, PRIZE, SHOP
    }
}
