package model;

/**
 * A declaration that can carry annotations.
 */
public interface Annotated {
}
