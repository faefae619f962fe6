/*
 * Wraps one boolean flag that is fixed when the object is built.
 */
package app.di;

public class FeatureToggle {
  final boolean enabled;

  public FeatureToggle(boolean enabled) {
    this.enabled = enabled;
  }
}
