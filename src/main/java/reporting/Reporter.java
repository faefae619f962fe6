package reporting;

import java.util.concurrent.TimeUnit;

public interface Reporter {
    /**
     * The last argument is a long here but an int in sendReportLimited.
     */
    void sendReport(String str, long j, long j2, long j3, TimeUnit timeUnit, long j4);

    void sendReportLimited(String str, long j, long j2, long j3, TimeUnit timeUnit, int i);
}
