package app.provider;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.Repository;
import config.Config;

public final class ConfigProvider implements Factory {
    private final Provider firstSupplier;

    private final Provider secondSupplier;

    public ConfigProvider(Provider firstSupplier, Provider secondSupplier) {
        this.firstSupplier = firstSupplier;
        this.secondSupplier = secondSupplier;
    }

    public static ConfigProvider of(Provider firstSupplier, Provider secondSupplier) {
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
