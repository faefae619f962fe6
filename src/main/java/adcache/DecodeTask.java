/*
 * Runs on the render thread to turn downloaded image bytes into a linearly filtered, vertically
 * flipped Sprite for the listener's target. It then writes the pixels as a PNG under the
 * listener's path, so later loads can use the cached file.
 */
package adcache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

class DecodeTask implements Runnable {

    final ImageResponseListener listener;
    final byte[] bytes;

    DecodeTask(ImageResponseListener listener, byte[] bytes) {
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
            sprite.setSize(texture.getWidth(), texture.getHeight());
            // The sprite is set before the PNG write, so a failed write still leaves the image
            // shown.
            listener.target.sprite = sprite;
            try {
                PixmapIO.writePNG(Gdx.files.local(listener.path), pixmap);
            } catch (Exception e) {
                AdImageCache.log("cache image error " + e.getMessage());
            }
            // Disposed only after writePNG, which reads these pixels; the texture keeps its own
            // copy on the GPU.
            pixmap.dispose();
        } catch (Exception e) {
            AdImageCache.log("decode image error " + e.getMessage());
        }
    }
}
