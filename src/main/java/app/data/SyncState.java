/*
 * Declares an empty class; it has no state or behaviour.
 */
package app.data;

public class SyncState {
}
