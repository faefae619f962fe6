/*
 * A declaration carrying a Name and a type, and flagged when it is vararg.
 */
package model;

public interface ValueDescriptor extends DeclarationDescriptor {
   boolean isVararg();

   kotlin.reflect.jvm.internal.impl.name.Name getName();

   Descriptor getType();
}
