/*
 * A descriptor whose type is given directly as a Kotlin KotlinType.
 */
package model;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface TypedDescriptor extends Descriptor {
   KotlinType getType();
}
