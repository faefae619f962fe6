/*
 * Declares lookups for platform types: the supertypes of a platform class, the descriptor for a
 * class id, and whether a class and name pair carries a platform annotation.
 */
package platform.types;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface PlatformResolver {

  Collection getSupertypes(FqName platformClassName);

  ClassDescriptor resolveClassifier(ClassId classId);

  boolean isPlatformAnnotated(FqName className, Name name);
}
