package model;

/**
 * Exposes a declared value's name, its type and its vararg flag.
 */
public interface ValueDescriptor extends DeclarationDescriptor {
   boolean isVararg();

   names.Name getName();

   Descriptor getType();
}
