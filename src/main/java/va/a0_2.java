package va;

public final class a0_2 {

  public static final a0_2 a;

  private a0_2() {}

  @Override
  public String toString() {
    return "kotlin.Unit";
  }

  static {
    a = new a0_2();
  }
}
