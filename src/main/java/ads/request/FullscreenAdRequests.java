/*
 * Static helper that returns the ad request parameters carried by fullscreen unified ad request
 * params.
 */
package ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public abstract class FullscreenAdRequests {

    public static AdRequestParameters getRequestParameters(UnifiedFullscreenAdRequestParams params){
        return params.getAdRequestParameters();
    }
}
