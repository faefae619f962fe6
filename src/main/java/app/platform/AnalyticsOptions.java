/*
 * Exposes two analytics flags: whether analytics is on, and whether data collection starts
 * enabled.
 */
package app.platform;

public interface AnalyticsOptions {
  boolean isEnabled();

  boolean isDataCollectionDefaultEnabled();
}
