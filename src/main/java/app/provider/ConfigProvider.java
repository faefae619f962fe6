/*
 * Dagger-style factory that builds a ConfigService from a Repository and a Config. The constructor
 * or of() stores two untyped providers; get() pulls one value from each, casts it, and passes both
 * to create, which callers can also use directly with ready values. The casts fail at runtime if a
 * provider supplies another type.
 */
package app.provider;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.Repository;
import config.Config;

public final class ConfigProvider implements Factory {
    private final Provider repositoryProvider;

    private final Provider configProvider;

    public ConfigProvider(Provider repositoryProvider, Provider configProvider) {
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
    }

    public static ConfigProvider of(Provider repositoryProvider, Provider configProvider) {
        return new ConfigProvider(repositoryProvider, configProvider);
    }

    public static ConfigService create(Repository repository, Config config) {
        return new ConfigService(repository, config);
    }

    /**
     * Each call reads both providers again and builds a new ConfigService. Nothing is cached.
     */
    @Override
    public ConfigService get() {
        return create((Repository) repositoryProvider.get(), (Config) configProvider.get());
    }
}
