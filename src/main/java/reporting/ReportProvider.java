/*
 * Dagger factory that returns a new ReportImpl on every get or create call; the factory itself is
 * a single instance, created lazily by the nested holder class.
 */
package reporting;

import dagger.internal.Factory;

public final class ReportProvider implements Factory {

    private abstract static class SingletonHolder {
        private static final ReportProvider instance = new ReportProvider();
    }


    @Override
    public ReportImpl get() {
        return create();
    }

    public static ReportProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static ReportImpl create() {
        return new ReportImpl();
    }
}
