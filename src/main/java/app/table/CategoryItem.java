/*
 * Shows one list entry as a framed widget. A name label sits at the top, and beneath it a row
 * holds an avatar and a wrapped subtitle. The frame is drawn from bottom, tiled middle and top
 * border sprites sized to the row's height. The avatar starts as a default sprite and is replaced
 * when an asynchronous fetch from the image path returns a sprite. Only a fetched sprite's texture
 * is released, and release runs from dispose, which remove() and detaching through setParent(null)
 * both trigger.
 */
package app.table;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.net.ServerConnection;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

public class CategoryItem extends WidgetGroup implements Disposable {
    private YatzyGame game;
    private Actor iconActor;
    private HorizontalGroup rowGroup;
    private Label titleLabel;
    private Label subtitleLabel;
    /**
     * Set only when a fetched sprite arrives. dispose checks it, so the default avatar sprite from
     * the shared assets is never disposed.
     */
    private boolean imageLoaded;
    private Sprite icon;

    public String userId;
    public String userName;
    public String imagePath;

    public CategoryItem(YatzyGame game, String userId, String userName, String subtitle, String path, boolean isOwnEntry) {
        this.game = game;
        this.userId = userId;
        this.userName = userName;
        imagePath = path;
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = game.gameAssets.titleFont;
        // The viewer's own entry gets a green name. Every other entry is white.
        titleStyle.fontColor = isOwnEntry ? Color.GREEN : Color.WHITE;

        // The preferred width is pinned to the border sprite's width. Because wrapping is off and
        // ellipsis on, a longer name is cut short with an ellipsis instead of widening the item.
        titleLabel = new Label(userName, titleStyle) {
            @Override
            public float getPrefWidth() {
                return game.gameAssets.storeBorderDown.getWidth();
            }
        };
        titleLabel.setWrap(false);
        titleLabel.setEllipsis(true);
        titleLabel.setAlignment(Align.center);
        // Placed below the group's origin by 0.7 of the label's height, so the name straddles the
        // bottom frame edge.
        titleLabel.setPosition(0, -titleLabel.getHeight() * 0.7f);

        rowGroup = new HorizontalGroup();
        rowGroup.padLeft(20);
        rowGroup.space(20);
        rowGroup.padRight(20);
        rowGroup.setWidth(game.gameAssets.storeBorderDown.getWidth());

        // Draws the avatar border first, then the current icon masked to the avatar shape on top
        // of it. Replacing icon changes the next frame without rebuilding the actor.
        iconActor = new Actor() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                batch.draw(game.gameAssets.avatarBorders.get(0), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                if (icon != null) {
                    GameUtils.drawMasked(batch, game.gameAssets.avatarDefs.get(2), icon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }
            }
        };
        iconActor.setSize(game.gameAssets.avatarBorders.get(0).getWidth(), game.gameAssets.avatarBorders.get(0).getHeight());
        rowGroup.addActor(iconActor);

        Label.LabelStyle subtitleStyle = new Label.LabelStyle();
        subtitleStyle.font = game.gameAssets.captionFont;
        subtitleStyle.fontColor = Color.WHITE;

        subtitleLabel = new Label(subtitle, subtitleStyle) {
            @Override
            public float getPrefWidth() {
                // Leaves room for the avatar. For example, a 600-wide border and a 120-wide icon
                // give 600 − 132 = 468 for the wrapped subtitle.
                return game.gameAssets.storeBorderDown.getWidth() - iconActor.getWidth() * 1.1f;
            }
        };
        subtitleLabel.setWrap(true);
        subtitleLabel.setAlignment(Align.left);
        rowGroup.addActor(subtitleLabel);

        rowGroup.pack();
        // getPrefHeight is the row height plus 0.4 of the title height, so this offset works out
        // to 0.2 of the title height. For a title 50 high, the row sits at y = 10.
        rowGroup.setPosition(0, (getPrefHeight() - rowGroup.getHeight()) / 2f);

        addActor(titleLabel);
        addActor(rowGroup);
        // The default avatar shows until a fetch succeeds. It stays for good when the path is
        // empty or the fetch returns null. A null path throws at isEmpty().
        icon = game.gameAssets.avatarDefs.get(0);
        if (!path.isEmpty()) {
            ServerConnection.fetchSprite(path, 110f, 110f, new ServerConnection.SpriteCallback() {
                @Override
                public void onSprite(Sprite sprite) {
                    // A failed fetch is ignored, so the default avatar and imageLoaded = false
                    // stay in place.
                    if (sprite == null) return;
                    imageLoaded = true;
                    icon = sprite;
                    // An item already taken from its parent has run dispose before this arrived.
                    if (getParent() == null) dispose();
                }
            });
        }
    }

    @Override
    public void dispose() {
        try {
            // Only a texture owned by this item is released. Any exception is logged and
            // swallowed, so cleanup never breaks removal.
            if (imageLoaded) {
                icon.getTexture().dispose();
            }
        } catch (Exception e) {
            GameUtils.logDebug("category image dispose error: " + e.getMessage());
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The bottom border piece is centred horizontally on the item and hangs half its own
        // height below the item's y.
        batch.draw(game.gameAssets.storeBorderDown, getX(Align.center) - game.gameAssets.storeBorderDown.getWidth() / 2f, getY() - game.gameAssets.storeBorderDown.getHeight() / 2f);
        // Middle pieces are tiled upward from the top of the bottom piece until one more would
        // pass the top piece. With y = 0, a bottom piece 40 high, a middle piece 30 high and a top
        // edge at 200, pieces go at 20, 50, 80, 110 and 140.
        for (int y = (int) (getY() + game.gameAssets.storeBorderDown.getHeight() / 2f); y < (int) (getY(Align.top) - game.gameAssets.storeBorderMiddle.getHeight()); y += game.gameAssets.storeBorderMiddle.getHeight()) {
            batch.draw(game.gameAssets.storeBorderMiddle, getX(Align.center) - game.gameAssets.storeBorderMiddle.getWidth() / 2f, y);
        }
        batch.draw(game.gameAssets.storeBorderUp, getX(Align.center) - game.gameAssets.storeBorderDown.getWidth() / 2f, getY(Align.top) - game.gameAssets.storeBorderDown.getHeight() / 2f);
        // Children are drawn after the frame, so the labels and avatar appear over it.
        super.draw(batch, parentAlpha);
    }

    @Override
    public float getPrefHeight() {
        // Adds 0.4 of the title height to the row height to leave room for the name label that
        // overlaps the bottom edge.
        return rowGroup.getHeight() + titleLabel.getHeight() * 0.4f;
    }

    @Override
    public float getPrefWidth() {
        return game.gameAssets.storeBorderDown.getWidth();
    }

    @Override
    public boolean remove() {
        // dispose also runs when setParent(null) detaches the item, so it can be called more than
        // once and must tolerate repeated calls.
        dispose();
        return super.remove();
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) {
            dispose();
        }
    }
}
