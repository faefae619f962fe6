/*
 * Exposes a policy provider and four boolean reporting switches: cached, enabled, logging and
 * strict.
 */
package reporting;

import javax.inject.Provider;

public interface ReportConfig {

    Provider getPolicy();

    boolean isCached();

    boolean isEnabled();

    boolean isLogging();

    boolean isStrict();
}
