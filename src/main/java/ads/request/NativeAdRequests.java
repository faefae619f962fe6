/*
 * Static helper that returns the ad request parameters held by the given native unified ad request
 * params.
 */
package ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public abstract class NativeAdRequests {

    public static AdRequestParameters getRequestParameters(UnifiedNativeAdRequestParams params){
        return params.getAdRequestParameters();
    }
}
