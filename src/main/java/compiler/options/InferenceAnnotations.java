package compiler.options;

import java.util.Set;

import vc.c_2;
import wa.s0_2;

public final class InferenceAnnotations {
  private static final Set annotationSet;

  public static final InferenceAnnotations instance;

  private InferenceAnnotations() {
  }

  public final Set getAnnotationSet() {
    return annotationSet;
  }

  static {
    InferenceAnnotations created = new InferenceAnnotations();
    instance = created;
    // Built once at class load with exactly these two names; every getter call shares it.
    annotationSet = s0_2.j(
        new c_2[]{new c_2("kotlin.internal.NoInfer"), new c_2("kotlin.internal.Exact")});
  }
}
