/*
 * Declares an empty interface with no methods or constants.
 */
package app.config;

public interface BaseConfig {
}
