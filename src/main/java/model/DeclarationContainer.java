package model;

/**
 * A declaration that holds other declarations.
 */
public interface DeclarationContainer {
}
