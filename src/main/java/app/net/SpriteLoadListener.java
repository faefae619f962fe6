package app.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Cancel, failure, a null response and a failure reading the bytes report null at once on the
 * calling thread; the bytes go to SpriteLoadTask on the render thread.
 */
class SpriteLoadListener implements Net.HttpResponseListener {
    final float width, height;
    final ServerApi2.SpriteCallback callback;

    SpriteLoadListener(float width, float height, ServerApi2.SpriteCallback callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void cancelled() {
        callback.onSprite(null);
    }

    @Override
    public void failed(Throwable t) {
        callback.onSprite(null);
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        if (httpResponse == null) {
            callback.onSprite(null);
        } else {
            try {
                byte[] bytes = httpResponse.getResult();
                Gdx.app.postRunnable(new SpriteLoadTask(this, bytes));
            } catch (Exception ignored) {
                callback.onSprite(null);
            }
        }
    }
}
