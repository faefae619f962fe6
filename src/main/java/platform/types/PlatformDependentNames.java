/*
 * Provides the fixed name kotlin.internal.PlatformDependent as one shared constant.
 */
package platform.types;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class PlatformDependentNames {
  private static final FqName platformAnnotationName = new FqName("kotlin.internal.PlatformDependent");

  public static final FqName getPlatformAnnotationName() {
    return platformAnnotationName;
  }
}
