package va;

public abstract class a_2 extends b_2 {

  public static void a(final Throwable exception, final Throwable suppressed) {
    b_2.a(exception, suppressed);
  }

  public static String b(final Throwable exception) {
    return b_2.b(exception);
  }
}
