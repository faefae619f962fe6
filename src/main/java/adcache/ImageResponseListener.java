/*
 * Receives the HTTP result for one image download and passes the body to a DecodeTask posted to
 * the render thread; cancellation and failure are only logged.
 */
package adcache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

class ImageResponseListener implements Net.HttpResponseListener {

    final AdModule.ConsentHelper target;
    /**
     * Local file name that the decoded image is cached under.
     */
    final String path;

    ImageResponseListener(AdModule.ConsentHelper target, AdImageCache.ImageTarget callBack, String path) {
        this.target = target;
        this.path = path;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        try {
            byte[] bytes = httpResponse.getResult();
            // Decoding is deferred because textures must be created on the render thread.
            Gdx.app.postRunnable(new DecodeTask(this, bytes));
        } catch (Exception exception) {
            AdImageCache.log("image download failed: " + path + " " + exception);
        }
    }

    @Override
    public void cancelled() {
        AdImageCache.log("image download cancelled: " + path);
    }

    @Override
    public void failed(Throwable throwable) {
        AdImageCache.log("image download failed: " + path + " " + throwable);
    }
}
