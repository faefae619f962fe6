/*
 * Declares an empty class with no fields or methods.
 */
package app.di;

public class DefaultSettings {
}
