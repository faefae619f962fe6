/*
 * Declares no members of its own; it only extends BaseConfig.
 */
package app.support;

import app.config.BaseConfig;

public interface SupportedConfig extends BaseConfig {
}
