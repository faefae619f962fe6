/*
 * A descriptor exposing the descriptor that this abbreviated type expands to.
 */
package model;

public interface AbbreviatedType extends Descriptor {
   Descriptor getExpandedType();
}
