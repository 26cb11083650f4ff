/*
 * Builds a SellingRemoteRepository for the Dagger graph from a PassportInteractor, a
 * SellingService and AnalyticsAppInfo, plus two providers that the module receives unresolved. get
 * resolves the first three dependencies immediately but forwards the last two as Provider objects.
 * This lets InteractorModule.createSellingRemoteRepository call get on them later, or repeatedly,
 * instead of receiving fixed values.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.api.selling.SellingService;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.selling.SellingRemoteRepository;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_ProvideSellingRemoteRepositoryFactory implements Factory<SellingRemoteRepository> {
    private final InteractorModule module;

    private final Provider<PassportInteractor> passportInteractorProvider;

    private final Provider<SellingService> sellingServiceProvider;

    private final Provider<AnalyticsAppInfo> analyticsAppInfoProvider;

    /**
     * Untyped provider, stored so it can be passed through as-is; nothing in this factory ever
     * calls get on it.
     */
    private final Provider firstProvider;

    /**
     * Second untyped provider, likewise forwarded without being resolved.
     */
    private final Provider secondProvider;

    public InteractorModule_ProvideSellingRemoteRepositoryFactory(InteractorModule module, Provider<PassportInteractor> passportInteractorProvider, Provider<SellingService> sellingServiceProvider, Provider<AnalyticsAppInfo> analyticsAppInfoProvider, Provider firstProvider, Provider secondProvider) {
        this.module = module;
        this.passportInteractorProvider = passportInteractorProvider;
        this.sellingServiceProvider = sellingServiceProvider;
        this.analyticsAppInfoProvider = analyticsAppInfoProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public SellingRemoteRepository get() {
        // The first three providers are resolved in argument order. firstProvider and
        // secondProvider are passed as objects, so any lookup they perform is deferred to the
        // repository's own calls.
        return provideSellingRemoteRepository(module, passportInteractorProvider.get(), sellingServiceProvider.get(), analyticsAppInfoProvider.get(), firstProvider, secondProvider);
    }

    public static InteractorModule_ProvideSellingRemoteRepositoryFactory create(InteractorModule module, Provider<PassportInteractor> passportInteractorProvider, Provider<SellingService> sellingServiceProvider, Provider<AnalyticsAppInfo> analyticsAppInfoProvider, Provider firstProvider, Provider secondProvider) {
        return new InteractorModule_ProvideSellingRemoteRepositoryFactory(module, passportInteractorProvider, sellingServiceProvider, analyticsAppInfoProvider, firstProvider, secondProvider);
    }

    public static SellingRemoteRepository provideSellingRemoteRepository(InteractorModule instance, PassportInteractor passportInteractor, SellingService sellingService, AnalyticsAppInfo analyticsAppInfo, javax.inject.Provider passportInteractorProvider, javax.inject.Provider sellingServiceProvider) {
        // The two trailing parameters are typed as javax.inject.Provider, so any provider of that
        // type can be supplied. The result is null-checked and throws NullPointerException if the
        // module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createSellingRemoteRepository(passportInteractor, sellingService, analyticsAppInfo, passportInteractorProvider, sellingServiceProvider));
    }
}
