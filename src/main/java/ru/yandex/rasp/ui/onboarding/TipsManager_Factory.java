/*
 * Dagger factory that builds a TipsManager around a TipsLocalRepository taken from the stored
 * provider. get asks the provider on each call, so whether the repository is shared depends on
 * that provider.
 */
package ru.yandex.rasp.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TipsManager_Factory implements Factory<TipsManager> {

    private final Provider repositoryProvider;

    public TipsManager_Factory(Provider repository) {
        this.repositoryProvider = repository;
    }

    public static TipsManager_Factory create(Provider repository) {
        return new TipsManager_Factory(repository);
    }

    public static TipsManager newInstance(TipsLocalRepository repository) {
        return new TipsManager(repository);
    }

    @Override
    public TipsManager get() {
        return newInstance((TipsLocalRepository) repositoryProvider.get());
    }
}
