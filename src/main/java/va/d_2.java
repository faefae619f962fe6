package va;

import java.io.Serializable;

import kotlin.Lazy;

public final class d_2 implements Lazy, Serializable {
  private final Object value;

  public d_2(final Object value) {
    this.value = value;
  }

  @Override
  public Object getValue() {
    return this.value;
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public String toString() {
    return String.valueOf(getValue());
  }
}
