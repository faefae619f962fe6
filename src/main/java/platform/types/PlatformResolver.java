package platform.types;

import java.util.Collection;

import vc.b_2;
import vc.c_2;
import vc.f_2;
import wb.e_2;

/**
 * Answers supertype, classifier and platform annotation queries by name or id.
 */
public interface PlatformResolver {

  Collection getSupertypes(c_2 platformClassName);

  e_2 resolveClassifier(b_2 classId);

  boolean isPlatformAnnotated(c_2 className, f_2 name);
}
