/*
 * ID and tracking-flag queries; the fetcher treats a null from either as missing.
 */
package ads.identifier;

interface AdvertisingIdService {
  Boolean isLimitAdTrackingEnabled();
  String getId();
}
