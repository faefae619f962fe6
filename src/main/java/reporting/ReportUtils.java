package reporting;

import java.util.concurrent.TimeUnit;

public abstract class ReportUtils {
    /**
     * The int argument is widened to long for sendReport.
     */
    public static void report(Reporter reporter, String str, long j, long j2, long j3, TimeUnit timeUnit, int i) {
        reporter.sendReport(str, j, j2, j3, timeUnit, i);
    }
}
