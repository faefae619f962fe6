package model;

/**
 * The descriptor that a function descriptor was derived from.
 */
public interface OriginalDescriptor {
}
