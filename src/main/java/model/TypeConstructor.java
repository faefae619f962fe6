package model;

/**
 * The constructor of a class-like descriptor's type.
 */
public interface TypeConstructor {
}
