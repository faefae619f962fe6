package ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public abstract class BannerAdRequests {

    /**
     * Goes through getAdRequestParameters_3, unlike the fullscreen and native helpers.
     */
    public static AdRequestParameters getRequestParameters(UnifiedBannerAdRequestParams params){
        return params.getAdRequestParameters_3();
    }
}
