/*
 * A declaration that can look up nested classes by FqName and report its annotations and expect
 * flag.
 */
package model;

import java.util.Collection;

public interface DeclarationDescriptor extends Declaration {
   ClassDescriptor findNestedClass(kotlin.reflect.jvm.internal.impl.name.FqName fqName);

   Collection getAnnotations();

   boolean isExpect();
}
