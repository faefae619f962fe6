/*
 * Loads ad images for a ConsentHelper target, caching each one as a local file named after the
 * last segment of its URL. loadImage builds the Sprite from the cached file on the render thread,
 * or sends a GET request. An ImageResponseListener then hands the downloaded bytes to a
 * DecodeTask. If the cached file fails to load, the image is downloaded again. The class also
 * holds the text decoder and the debug-gated logger that the other classes share.
 */
package adcache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Base64Coder;

import java.util.Random;

public abstract class AdImageCache {

    /**
     * Scratch buffer shared by every decode call; it is cleared before each use.
     */
    static com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();
    public static boolean debug = false;
    protected static Random random = new Random(System.currentTimeMillis());

    protected interface ImageTarget {
    }

    // Text is Base64-encoded twice, with the intermediate result reversed.
    protected static String decode(String encoded) {
        // Null input yields an empty string instead of throwing.
        if (encoded == null) {
            return "";
        }

        try {
            builder.setLength(0);
            builder.append(Base64Coder.decodeString(encoded));
            builder = builder.reverse();
            return Base64Coder.decodeString(builder.toString());
        } catch (Exception e) {
            log("decode error: " + e + "\n source text: " + encoded);
            e.printStackTrace();
            return "";
        }
    }

    protected static void loadImage(final String url, final AdModule.ConsentHelper target, ImageTarget callBack, boolean forceDownload) {
        // Cache key is the text after the last slash, e.g. "a/b/c.png" gives "c.png"; a URL with
        // no slash uses the whole string.
        final String fileName = url.substring(url.lastIndexOf('/') + 1);

        if (Gdx.files.local(fileName).exists() && !forceDownload) {

            // Textures need the GL context, so building them is posted to the render thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Texture texture = new Texture(Gdx.files.local(fileName));
                        target.sprite = new Sprite(texture);
                        target.sprite.setFlip(false, true);
                        target.sprite.setRegionWidth(texture.getWidth());
                        target.sprite.setRegionHeight(texture.getHeight());
                    } catch (Exception e) {
                        log("load image from cache failed " + e.getMessage());
                        // An unreadable cache file is replaced by forcing a fresh download, which
                        // DecodeTask writes back to the same file name.
                        loadImage(url, target, null, true);
                    }
                }
            });

        } else {
            Net.HttpRequest request = new Net.HttpRequest("GET");
            request.setUrl(url);
            // Milliseconds, so requests give up after 10 seconds.
            request.setTimeOut(10000);
            Gdx.net.sendHttpRequest(request, new ImageResponseListener(target, callBack, fileName));
        }
    }

    protected static void log(String text) {
        if (debug) {
            Gdx.app.log("adModule", text);
        }
    }

}
