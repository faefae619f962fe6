package app.platform;

/** The data-collection flag change that AnalyticsConnectorImpl hands to the measurement client. */
public class AnalyticsComponent {
  public final boolean enabled;

  public AnalyticsComponent(boolean enabled) {
    this.enabled = enabled;
  }
}
