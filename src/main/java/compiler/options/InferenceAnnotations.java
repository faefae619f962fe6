/*
 * Exposes one shared instance and a fixed set of two annotation names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact, both built once in the static initializer.
 */
package compiler.options;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class InferenceAnnotations {
  private static final Set annotationSet;

  public static final InferenceAnnotations instance;

  private InferenceAnnotations() {
  }

  public final Set getAnnotationSet() {
    return annotationSet;
  }

  static {
    instance = new InferenceAnnotations();
    annotationSet = SetsKt.setOf(
        new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
  }
}
