package platform.types;

import vc.c_2;

public abstract class PlatformDependentNames {
  /**
   * Built once at class load; the getter always returns this same object.
   */
  private static final c_2 platformAnnotationName = new c_2("kotlin.internal.PlatformDependent");

  public static final c_2 getPlatformAnnotationName() {
    return platformAnnotationName;
  }
}
