/*
 * Two ways to send a named amount with min, max, unit and bucket count; the bucket count is a long
 * in one and an int in the other.
 */
package reporting;

import java.util.concurrent.TimeUnit;

public interface Reporter {
    void sendReport(String name, long amount, long min, long max, TimeUnit unit, long buckets);

    void sendReportLimited(String name, long amount, long min, long max, TimeUnit unit, int buckets);
}
