package model;

/**
 * Root of the model's type and member descriptors.
 */
public interface Descriptor {
}
