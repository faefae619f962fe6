/*
 * Declares a single no-argument release() method for implementing types to supply.
 */
package app.di;

public interface Releasable {
    void release();
}
