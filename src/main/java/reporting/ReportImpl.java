/*
 * Concrete, non-extendable form of ReportBase that adds no members of its own.
 */
package reporting;

public final class ReportImpl extends ReportBase {
}
