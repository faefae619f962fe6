/*
 * Declares a package-private final class with no members at all.
 */
package ads.identifier;

final class BinderChecker {
}
