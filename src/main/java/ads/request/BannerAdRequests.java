package ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public abstract class BannerAdRequests {

    /**
     * Static accessor returning the banner params' request parameters unchanged.
     */
    public static AdRequestParameters getRequestParameters(UnifiedBannerAdRequestParams params){
        return params.getAdRequestParameters();
    }
}
