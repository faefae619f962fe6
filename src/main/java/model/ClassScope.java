/*
 * A declaration scope that yields its descriptors through a Function1 filter and exposes nested
 * scopes.
 */
package model;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface ClassScope extends DeclarationDescriptor, Declaration {
   Collection getContributedDescriptors(Function1 filter);

   kotlin.reflect.jvm.internal.impl.name.FqName getFqNameSafe();

   Collection getNestedScope();
}
