/*
 * Declares an empty class; it has no fields or methods.
 */
package app.data;

public class RemoteSource {
}
