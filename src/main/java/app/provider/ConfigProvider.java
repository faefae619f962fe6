package app.provider;

import app.data.Repository;
import config.Config;
import ua.a_2;

public final class ConfigProvider implements qa.c_2 {
    private final a_2 firstSupplier;

    private final a_2 secondSupplier;

    public ConfigProvider(a_2 firstSupplier, a_2 secondSupplier) {
        this.firstSupplier = firstSupplier;
        this.secondSupplier = secondSupplier;
    }

    public static ConfigProvider of(a_2 firstSupplier, a_2 secondSupplier) {
        return new ConfigProvider(firstSupplier, secondSupplier);
    }

    public static ConfigService create(Repository repository, Config config) {
        return new ConfigService(repository, config);
    }

    /**
     * Each call reads both suppliers again and builds a new ConfigService. Nothing is cached.
     */
    @Override
    public ConfigService get() {
        return create((Repository) firstSupplier.get(), (Config) secondSupplier.get());
    }
}
