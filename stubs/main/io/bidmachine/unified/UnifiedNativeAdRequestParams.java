// Stand-in for the BidMachine SDK's UnifiedNativeAdRequestParams (not served).
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedNativeAdRequestParams extends UnifiedAdRequestParams {
  public UnifiedNativeAdRequestParams(AdRequestParameters adRequestParameters) {
    super(adRequestParameters);
  }
}
