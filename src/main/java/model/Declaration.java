package model;

/**
 * Root of the model's declarations: classes, scopes and their members.
 */
public interface Declaration {
}
