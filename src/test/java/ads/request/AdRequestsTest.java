/*
 * Checks that the BannerAdRequests, FullscreenAdRequests and NativeAdRequests accessors each
 * return the very AdRequestParameters object that their unified params wrapper was built with.
 */
package ads.request;

import static org.junit.Assert.assertSame;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

import org.junit.Test;

public class AdRequestsTest {
  @Test
  public void eachAccessorReturnsTheParamsRequestParameters() {
    // Three separate instances let assertSame catch an accessor that returns a copy or another
    // kind's parameters.
    AdRequestParameters banner = new AdRequestParameters();
    AdRequestParameters fullscreen = new AdRequestParameters();
    AdRequestParameters nativeAd = new AdRequestParameters();
    assertSame(banner,
        BannerAdRequests.getRequestParameters(new UnifiedBannerAdRequestParams(banner)));
    assertSame(fullscreen,
        FullscreenAdRequests.getRequestParameters(new UnifiedFullscreenAdRequestParams(fullscreen)));
    assertSame(nativeAd,
        NativeAdRequests.getRequestParameters(new UnifiedNativeAdRequestParams(nativeAd)));
  }
}
