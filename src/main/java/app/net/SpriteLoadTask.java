package app.net;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Builds the sprite on the render thread, where textures must be created. It is flipped vertically
 * and sized to the requested width and height; any exception reports null.
 */
class SpriteLoadTask implements Runnable {
    private final SpriteLoadListener listener;
    final byte[] bytes;

    SpriteLoadTask(SpriteLoadListener listener, byte[] bytes) {
        this.listener = listener;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        try {

            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
            Texture texture = new Texture(pixmap);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            Sprite sprite = new Sprite(texture);
            sprite.setFlip(false, true);
            sprite.setSize(listener.width, listener.height);
            listener.callback.onSprite(sprite);
            pixmap.dispose();

        } catch (Exception e) {
            listener.callback.onSprite(null);
        }
    }
}
