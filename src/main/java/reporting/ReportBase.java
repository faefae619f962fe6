package reporting;

/**
 * Base of the report objects that ReportProvider builds.
 */
public abstract class ReportBase {
}
