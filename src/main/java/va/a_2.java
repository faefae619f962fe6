package va;

import kotlin.ExceptionsKt;

public abstract class a_2 {

  public static void a(final Throwable exception, final Throwable suppressed) {
    ExceptionsKt.addSuppressed(exception, suppressed);
  }

  public static String b(final Throwable exception) {
    return ExceptionsKt.stackTraceToString(exception);
  }
}
