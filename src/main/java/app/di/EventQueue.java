/*
 * Declares an empty class; it has no fields or methods.
 */
package app.di;

public class EventQueue {
}
