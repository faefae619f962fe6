package app.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Cancel, failure, a null response and an exception reading the bytes call back with null
 * directly; received bytes are passed to SpriteFetchTask on the render thread.
 */
class SpriteFetchListener implements Net.HttpResponseListener {
    final float width, height;
    final ServerConnection.SpriteCallback callback;

    SpriteFetchListener(float width, float height, ServerConnection.SpriteCallback callback) {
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
                Gdx.app.postRunnable(new SpriteFetchTask(this, bytes));
            } catch (Exception ignored) {
                callback.onSprite(null);
            }
        }
    }
}
