/*
 * Supplies the DivKit exit screen fragment with its dependencies, taken from a DivKitDeps instance
 * plus an exit-screen resource id provider. Shared objects such as the action receiver,
 * DivConfiguration, parsing environment, context, API, resources and event reporter are read from
 * DivKitDeps at injection time. checkNotNullFromComponent turns a null from it into an immediate
 * NullPointerException. The screen-specific chain is rebuilt on every injection, with no caching.
 * The asset reader and a repository feed a load use case. That use case, the resource provider and
 * the resource id provider form the fetch use case, which the view model factory wraps.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.common.exit.ExitResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.exitscreen.DKExitFragment;
import com.yandex.payment.divkit.exitscreen.DKExitFragment_MembersInjector;
import com.yandex.payment.divkit.exitscreen.DKExitScreenViewModelFactory;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase;

import dagger.internal.Preconditions;

public abstract class DaggerExitComponent {
    public static ExitComponent.Builder builder() {
        // Each call returns a new Factory; build on it yields a new component.
        return new Factory();
    }

    private static final class Factory implements ExitComponent.Builder {
        @Override
        public ExitComponent build(DivKitDeps divKitDepsProvider, ContextThemeWrapper contextThemeWrapper,
                                    Context context, Application application, ExitResIdProvider exitResIdProvider) {
            // A null argument fails here with a NullPointerException before the component exists.
            Preconditions.checkNotNull(divKitDepsProvider);
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(exitResIdProvider);
            return new ExitComponentImpl(new ViewModelFactoryModule(), new SelectModule(), divKitDepsProvider, contextThemeWrapper, context, application, exitResIdProvider);
        }
    }

    private static final class ExitComponentImpl implements ExitComponent {
        private final ExitComponentImpl component = this;

        /**
         * Every shared object is looked up through this at injection time rather than stored, so
         * each inject call gets whatever deps returns then.
         */
        private final DivKitDeps deps;

        private final ViewModelFactoryModule viewModelFactoryModule;

        private final SelectModule selectModule;

        private final ExitResIdProvider resIdProvider;

        ExitComponentImpl(ViewModelFactoryModule viewModelFactoryModule, SelectModule selectModule, DivKitDeps deps, ContextThemeWrapper contextThemeWrapper, Context context, Application application, ExitResIdProvider resIdProvider) {
            this.deps = deps;
            this.viewModelFactoryModule = viewModelFactoryModule;
            this.selectModule = selectModule;
            this.resIdProvider = resIdProvider;
        }

        @Override
        public void inject(DKExitFragment dkExitFragment) {
            // May be called for several fragments; each call builds its own view model factory
            // chain.
            injectFragment(dkExitFragment);
        }

        private DKExitFragment injectFragment(DKExitFragment instance) {
            // The view model factory is built second, between the receiver and the configuration;
            // building it triggers the deps lookups of the whole fetch chain.
            DKExitFragment_MembersInjector.injectActionReceiver(instance, Preconditions.checkNotNullFromComponent(this.deps.getActionReceiver()));
            DKExitFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelFactory());
            DKExitFragment_MembersInjector.injectDivConfiguration(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivConfiguration()));
            DKExitFragment_MembersInjector.injectDivParsingEnvironment(instance, Preconditions.checkNotNullFromComponent(this.deps.getDivParsingEnvironment()));
            return instance;
        }

        AssetReader provideAssetReader() {
            // A new call to the module method for each injection, with the context taken from
            // deps.
            return SelectModule_ProvideAssertReaderFactory.provideAssetReader(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getContext()));
        }

        DivKitRepository provideRepository() {
            // The API and the event reporter both come from deps; a null from either fails here.
            return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(this.selectModule, Preconditions.checkNotNullFromComponent(this.deps.getDivKitApi()), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }

        LoadUseCase provideLoadUseCase() {
            // Builds its own repository through provideRepository, so no repository is reused
            // across injections.
            return SelectModule_ProvideLoadUseCaseFactory.provideLoadUseCase(this.selectModule, provideRepository(), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }

        FetchExitScreenUseCase provideFetchUseCase() {
            // The resource id provider passed to the builder reaches the fetch use case here,
            // together with the asset reader, the deps resource provider and the load use case.
            return SelectModule_ProvideExitScreenJsonUseCaseFactory.provideExitScreenJsonUseCase(this.selectModule, provideAssetReader(), Preconditions.checkNotNullFromComponent(this.deps.getResourceProvider()), this.resIdProvider, provideLoadUseCase());
        }

        DKExitScreenViewModelFactory provideViewModelFactory() {
            // One injection runs this chain once: one repository, one load use case, one fetch use
            // case and one factory, with getEventReporter called three times and getDivKitApi
            // once.
            return ViewModelFactoryModule_ProvideExitViewModelFactoryFactory.provideExitViewModelFactory(this.viewModelFactoryModule, provideFetchUseCase(), Preconditions.checkNotNullFromComponent(this.deps.getEventReporter()));
        }
    }
}
