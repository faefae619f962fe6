/*
 * Passes a report straight to Reporter.sendReport; the int bucket count widens to that method's
 * long parameter.
 */
package reporting;

import java.util.concurrent.TimeUnit;

public abstract class ReportUtils {
    public static void report(Reporter reporter, String name, long amount, long min, long max, TimeUnit unit, int buckets) {
        reporter.sendReport(name, amount, min, max, unit, buckets);
    }
}
