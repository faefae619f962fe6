package va;

public final class z_2 extends RuntimeException {

  public z_2(String detailMessage) {
    super(detailMessage);
  }
}
