/*
 * Checks that TypeChecks.isNullableType is true only for a NullableType that is marked nullable
 * and has a non-null inner type, and false for a plain Descriptor.
 */
package model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TypeChecksTest {

  /**
   * Builds a NullableType from fixed answers, so each case sets the two properties on its own.
   */
  private static NullableType type(boolean markedNullable, Descriptor inner) {
    return new NullableType() {
      public boolean isMarkedNullable() { return markedNullable; }
      public Descriptor getInnerType() { return inner; }
    };
  }

  @Test
  public void onlyAMarkedNullableTypeWithAnInnerTypeIsNullable() {
    Descriptor inner = new Descriptor() { };
    assertTrue(TypeChecks.isNullableType(type(true, inner)));
    assertFalse(TypeChecks.isNullableType(type(false, inner)));
    assertFalse(TypeChecks.isNullableType(type(true, null)));
    assertFalse(TypeChecks.isNullableType(inner));
  }
}
