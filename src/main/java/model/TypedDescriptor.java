package model;

import app.support.KotlinType;

/**
 * A typed variant whose getType returns a KotlinType, not a Descriptor.
 */
public interface TypedDescriptor extends Descriptor {
   KotlinType getType();
}
