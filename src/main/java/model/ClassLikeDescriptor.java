/*
 * Describes a class-like declaration through its modifiers (inner, sealed, external, data, fun
 * interface, inline), its name, its members and its related types.
 */
package model;

import java.util.Collection;

/**
 * The Collection results are raw, so their element types are set by each implementation, not by
 * these signatures.
 */
public interface ClassLikeDescriptor extends ContainerDescriptor, VisibilityDescriptor, DeclarationContainer {
   TypeConstructor getTypeConstructor();

   Collection getConstructors();

   boolean isInlineClass();

   boolean isFunInterface();

   boolean isInner();

   boolean isExternal();

   boolean isSealed();

   kotlin.reflect.jvm.internal.impl.name.FqName getFqName();

   Collection getFields();

   Collection getNestedClassifiers();

   Collection getSealedSubclasses();

   ClassLikeDescriptor getCompanionObject();

   boolean isData();

   Collection getStaticScope();

   Collection getSuperInterfaces();

   Collection getThisAsReceiverParameter();
}
