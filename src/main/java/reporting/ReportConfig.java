package reporting;

import ua.a_2;

/**
 * Read-only view of reporting settings, including the policy provider.
 */
public interface ReportConfig {

    a_2 getPolicy();

    boolean isCached();

    boolean isEnabled();

    boolean isLogging();

    boolean isStrict();
}
