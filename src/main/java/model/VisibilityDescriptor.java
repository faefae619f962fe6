/*
 * A declaration's Visibility together with its actual, abstract and final modifier flags.
 */
package model;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public interface VisibilityDescriptor extends Declaration {
   boolean isActual();

   Visibility getVisibility();

   boolean isAbstract();

   boolean isFinal();
}
