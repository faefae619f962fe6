// Stand-in for the BidMachine SDK's UnifiedBannerAdRequestParams (not served).
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedBannerAdRequestParams extends UnifiedAdRequestParams {
  public UnifiedBannerAdRequestParams(AdRequestParameters adRequestParameters) {
    super(adRequestParameters);
  }
}
