// Stand-in for the BidMachine SDK's UnifiedAdRequestParams (not served): holds the request's parameters.
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedAdRequestParams {
  private final AdRequestParameters adRequestParameters;

  public UnifiedAdRequestParams(AdRequestParameters adRequestParameters) {
    this.adRequestParameters = adRequestParameters;
  }

  public AdRequestParameters getAdRequestParameters() {
    return adRequestParameters;
  }
}
