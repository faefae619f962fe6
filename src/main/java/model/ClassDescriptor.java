/*
 * Declaration view of a class: its primary constructor, ClassId, data/inline flags and nested
 * classes.
 */
package model;

import java.util.Collection;

public interface ClassDescriptor extends Declaration {
   ClassLikeDescriptor getPrimaryConstructor();

   kotlin.reflect.jvm.internal.impl.name.ClassId getClassId();

   boolean isData();

   Collection getNestedClasses();

   boolean isInline();
}
