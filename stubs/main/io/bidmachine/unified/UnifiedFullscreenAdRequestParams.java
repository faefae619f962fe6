// Stand-in for the BidMachine SDK's UnifiedFullscreenAdRequestParams (not served).
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedFullscreenAdRequestParams extends UnifiedAdRequestParams {
  public UnifiedFullscreenAdRequestParams(AdRequestParameters adRequestParameters) {
    super(adRequestParameters);
  }
}
