/*
 * Supplies the DivKit license fragment with its dependencies, taken from a DivKitDeps instance
 * plus a license resource id provider. Shared objects such as the action receiver,
 * DivConfiguration, parsing environment, context, API, resources and event reporter are read from
 * DivKitDeps at injection time. A null from any of them fails immediately through
 * checkNotNullFromComponent. Nothing is cached: each injection rebuilds the chain. The asset
 * reader and a repository-backed load use case feed the license fetch use case, which
 * LicenseModule wraps in the view model factory.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.common.license.LicenseResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.license.DKLicenseFragment;
import com.yandex.payment.divkit.license.DKLicenseFragment_MembersInjector;
import com.yandex.payment.divkit.license.DKLicenseViewModelFactory;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.usecases.FetchLicenseUseCase;

import dagger.internal.Preconditions;

public abstract class DaggerLicenseComponent {
    public static LicenseComponent.Builder builder() {
        // Each call returns a new Factory; build on it yields a new component.
        return new Factory();
    }

    private static final class Factory implements LicenseComponent.Builder {
        @Override
        public LicenseComponent build(DivKitDeps divKitDepsProvider, ContextThemeWrapper contextThemeWrapper,
                                       Context context, Application application, LicenseResIdProvider licenseResIdProvider) {
            // A null argument fails here with a NullPointerException before the component exists.
            Preconditions.checkNotNull(divKitDepsProvider);
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(licenseResIdProvider);
            return new LicenseComponentImpl(new LicenseModule(), new SelectModule(), divKitDepsProvider, contextThemeWrapper, context, application, licenseResIdProvider);
        }
    }

    private static final class LicenseComponentImpl implements LicenseComponent {
        private final LicenseComponentImpl component = this;

        /**
         * Every shared object is read through this when a fragment is injected, not held by the
         * component.
         */
        private final DivKitDeps deps;

        private final LicenseModule licenseModule;

        private final SelectModule selectModule;

        private final LicenseResIdProvider resIdProvider;

        LicenseComponentImpl(LicenseModule licenseModule, SelectModule selectModule, DivKitDeps deps, ContextThemeWrapper contextThemeWrapper, Context context, Application application, LicenseResIdProvider resIdProvider) {
            this.deps = deps;
            this.licenseModule = licenseModule;
            this.selectModule = selectModule;
            this.resIdProvider = resIdProvider;
        }

        @Override
        public void inject(DKLicenseFragment dkLicenseFragment) {
            // Each call builds a fresh view model factory chain for the given fragment.
            injectFragment(dkLicenseFragment);
        }

        private DKLicenseFragment injectFragment(DKLicenseFragment instance) {
            // The view model factory is built second; building it runs the deps lookups for the
            // whole license fetch chain.
            DKLicenseFragment_MembersInjector.injectActionReceiver(instance, Preconditions.checkNotNullFromComponent(this.deps.getActionReceiver()));
            DKLicenseFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelFactory());
            DKLicenseFragment_MembersInjector.injectDivConfiguration(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivConfiguration()));
            DKLicenseFragment_MembersInjector.injectDivParsingEnvironment(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivParsingEnvironment()));
            return instance;
        }

        AssetReader provideAssetReader() {
            // A new call to the module method on each use, with the context from deps.
            return SelectModule_ProvideAssertReaderFactory.provideAssetReader(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getContext()));
        }

        DivKitRepository provideRepository() {
            // The API and the event reporter come from deps; a null from either fails here.
            return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getDivKitApi()), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }

        LoadUseCase provideLoadUseCase() {
            // Creates its own repository through provideRepository, so each load use case has a
            // separate one.
            return SelectModule_ProvideLoadUseCaseFactory.provideLoadUseCase(this.selectModule, provideRepository(), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }

        FetchLicenseUseCase provideFetchUseCase() {
            // LicenseModule takes the resource id provider last, after the load use case, unlike
            // the exit screen's fetch use case.
            return LicenseModule_ProvideFetchLicenseUseCaseFactory.provideFetchLicenseUseCase(this.licenseModule, provideAssetReader(), Preconditions.checkNotNullFromComponent(this.deps.getResourceProvider()), provideLoadUseCase(), this.resIdProvider);
        }

        DKLicenseViewModelFactory provideViewModelFactory() {
            // One injection builds one repository, one load use case, one fetch use case and one
            // factory, calling getEventReporter three times and getDivKitApi once.
            return LicenseModule_ProvideLicenseViewModelFactoryFactory.provideLicenseViewModelFactory(this.licenseModule, provideFetchUseCase(), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }
    }
}
