/*
 * Records each call on a hand-written Reporter as a line of text, to check what the senders pass
 * on. reportDuration converts to milliseconds and uses the limited channel with fixed bounds and a
 * fixed bucket count, while ReportUtils.report forwards its arguments unchanged.
 */
package reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ReportingTest {
  private final List<String> sent = new ArrayList<>();
  private final Reporter reporter = new Reporter() {
    @Override
    public void sendReport(String name, long amount, long min, long max, TimeUnit unit, long buckets) {
      sent.add(name + " " + amount + " " + min + ".." + max + " " + unit + " " + buckets);
    }

    @Override
    public void sendReportLimited(String name, long amount, long min, long max, TimeUnit unit, int buckets) {
      sent.add("limited " + name + " " + amount + " " + min + ".." + max + " " + unit + " " + buckets);
    }
  };

  @Test
  public void durationsAreSentInMillisecondsWithinBounds() {
    // 2 seconds become 2000 ms, sent with the bounds 1..10000 ms and 50 buckets.
    new ReportSender(reporter).reportDuration("load", 2, TimeUnit.SECONDS);
    ReportUtils.report(reporter, "size", 5, 0, 100, TimeUnit.SECONDS, 10);
    assertEquals(List.of("limited load 2000 1..10000 MILLISECONDS 50", "size 5 0..100 SECONDS 10"), sent);
  }

  @Test
  public void filtersAcceptOrRejectEveryName() {
    assertTrue(ReportFilter.filters.getAcceptFilter().report("any"));
    assertFalse(ReportFilter.filters.getRejectFilter().report("any"));
  }

  @Test
  public void providerBuildsANewReportOnEachGet() {
    ReportProvider provider = ReportProvider.getInstance();
    // Each get builds a new report.
    assertNotSame(provider.get(), provider.get());
  }
}
