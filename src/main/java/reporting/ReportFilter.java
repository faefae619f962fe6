/*
 * Decides by report name whether a report passes. Through the shared filters field it offers two
 * fixed filters: one accepts every name and one rejects every name.
 */
package reporting;

public interface ReportFilter {

    final class ReportFilters {
        /**
         * Sole instance, reached through the interface's filters constant; the private constructor
         * prevents any other.
         */
        static final ReportFilters instance = new ReportFilters();

        static private final ReportFilter acceptFilter = name -> {
            return accept(name);
        };

        final static private ReportFilter rejectFilter = name -> {
            return reject(name);
        };

        private ReportFilters() {
        }

        public final ReportFilter getRejectFilter() {
            return rejectFilter;
        }

        public final ReportFilter getAcceptFilter() {
            return acceptFilter;
        }

        private static final boolean accept(String name) {
            return true;
        }

        private static final boolean reject(String name) {
            return false;
        }
    }

    /**
     * The accept filter answers true for any name, including null; the reject filter always
     * answers false.
     */
    boolean report(String name);

    ReportFilters filters = ReportFilters.instance;
}
