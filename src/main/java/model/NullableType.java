/*
 * A type descriptor reporting its nullable mark and the inner type it wraps.
 */
package model;

public interface NullableType extends Descriptor {
   boolean isMarkedNullable();

   Descriptor getInnerType();
}
