/*
 * Declares an empty class with no state or behaviour.
 */
package app.di;

public class SessionCache {
}
