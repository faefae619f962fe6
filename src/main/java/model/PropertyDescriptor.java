/*
 * A callable property descriptor with const and lateinit flags and a type.
 */
package model;

public interface PropertyDescriptor extends CallableDescriptor {
   boolean isConst();

   boolean isLateInit();

   Descriptor getType();
}
