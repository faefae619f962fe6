/*
 * Converts a duration to milliseconds, e.g. 2 SECONDS to 2000, and sends it through
 * sendReportLimited with a range of 1 to 10000 ms and 50 buckets.
 */
package reporting;

import java.util.concurrent.TimeUnit;

public class ReportSender {
    private final Reporter reporter;

    public ReportSender(Reporter reporter) {
        this.reporter = reporter;
    }

    public void reportDuration(String name, long duration, TimeUnit unit) {
        this.reporter.sendReportLimited(name, unit.toMillis(duration), 1L, 10000L, TimeUnit.MILLISECONDS, 50);
    }
}
