/*
 * Wires a DKChallengerFragment. builder() returns a Factory whose build null-checks its six
 * arguments and creates a ChallengerComponentImpl with new ViewModelFactoryModule and SelectModule
 * instances. inject sets six fragment fields. Five come directly from DivKitDeps getters. The
 * sixth, a DKChallengerViewModelFactory, is built per call from a FetchChallengerScreenUseCase,
 * the event reporter, the ChallengerResIdProvider and the PaymentApi. That use case in turn comes
 * from an AssetReader and a LoadUseCase over a fresh DivKitRepository, and no step is cached.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.common.challenger.ChallengerResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.challenger.DKChallengerFragment;
import com.yandex.payment.divkit.challenger.DKChallengerFragment_MembersInjector;
import com.yandex.payment.divkit.challenger.DKChallengerViewModelFactory;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase;
import com.yandex.payment.sdk.core.PaymentApi;

import dagger.internal.Preconditions;

public abstract class DaggerChallengerComponent {
    public static ChallengerComponent.Builder builder() {
        return new Factory();
    }

    private static final class Factory implements ChallengerComponent.Builder {
        @Override
        public ChallengerComponent build(
                DivKitDeps divKitDeps,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                ChallengerResIdProvider resIdProvider,
                PaymentApi paymentApi
        ) {
            // Each null argument throws NullPointerException before the component is constructed.
            Preconditions.checkNotNull(divKitDeps);
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(resIdProvider);
            Preconditions.checkNotNull(paymentApi);
            return new ChallengerComponentImpl(
                    new ViewModelFactoryModule(),
                    new SelectModule(),
                    divKitDeps,
                    contextThemeWrapper,
                    context,
                    application,
                    resIdProvider,
                    paymentApi
            );
        }
    }

    private static final class ChallengerComponentImpl implements ChallengerComponent {
        private final SelectModule selectModule;
        private final DivKitDeps divKitDeps;
        private final ChallengerResIdProvider challengerResIdProvider;
        private final PaymentApi paymentApi;
        private final ViewModelFactoryModule viewModelFactoryModule;
        private final ChallengerComponentImpl selfComponent = this;

        ChallengerComponentImpl(
                ViewModelFactoryModule viewModelFactoryModule,
                SelectModule selectModule,
                DivKitDeps divKitDeps,
                ContextThemeWrapper contextWrapper,
                Context context,
                Application application,
                ChallengerResIdProvider challengerResIdProvider,
                PaymentApi paymentApi
        ) {
            this.selectModule = selectModule;
            this.divKitDeps = divKitDeps;
            this.challengerResIdProvider = challengerResIdProvider;
            this.paymentApi = paymentApi;
            this.viewModelFactoryModule = viewModelFactoryModule;
        }

        /**
         * Same lookup as in the bind component: the Context is read from DivKitDeps on each call
         * and null-checked.
         */
        AssetReader provideAssetReader() {
            return SelectModule_ProvideAssertReaderFactory
                    .provideAssetReader(selectModule, Preconditions.checkNotNullFromComponent(divKitDeps.getContext()));
        }

        DivKitRepository provideDivKitRepository() {
            return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(
                    selectModule,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivKitApi()),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
        }

        /**
         * Takes a new repository from provideDivKitRepository on each call; the component holds
         * none.
         */
        LoadUseCase provideLoadUseCase() {
            return SelectModule_ProvideLoadUseCaseFactory.provideLoadUseCase(
                    selectModule,
                    provideDivKitRepository(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
        }

        /**
         * Arguments follow the parameter order of provideChallengerScreenJsonUseCase: asset
         * reader, resource provider, res-id provider, load use case.
         */
        FetchChallengerScreenUseCase provideChallengerScreenUseCase() {
            return SelectModule_ProvideChallengerScreenJsonUseCaseFactory.provideChallengerScreenJsonUseCase(
                    selectModule,
                    provideAssetReader(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider()),
                    challengerResIdProvider,
                    provideLoadUseCase()
            );
        }

        /**
         * Builds the complete chain on each call. One call reads getEventReporter three times: for
         * the repository, for the load use case and for the view model factory. Each read is
         * null-checked separately.
         */
        DKChallengerViewModelFactory provideChallengerViewModelFactory() {
            return ViewModelFactoryModule_ProvideChallengerViewModelFactoryFactory.provideChallengerViewModelFactory(
                    viewModelFactoryModule,
                    provideChallengerScreenUseCase(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()),
                    challengerResIdProvider,
                    paymentApi
            );
        }

        @Override
        public void inject(DKChallengerFragment fragment) {
            injectChallengerFragment(fragment);
        }

        /**
         * Fields are assigned in the order shown. A null from any DivKitDeps getter throws midway
         * and leaves only the earlier fields set.
         */
        private DKChallengerFragment injectChallengerFragment(DKChallengerFragment fragment) {
            DKChallengerFragment_MembersInjector.injectActionReceiver(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getActionReceiver())
            );
            DKChallengerFragment_MembersInjector.injectExtendedEventReporter(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
            // The view model factory is built here, at injection time, so errors in either module
            // surface from inject.
            DKChallengerFragment_MembersInjector.injectViewModelFactory(
                    fragment,
                    provideChallengerViewModelFactory()
            );
            DKChallengerFragment_MembersInjector.injectDivConfiguration(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivConfiguration())
            );
            DKChallengerFragment_MembersInjector.injectDivParsingEnvironment(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivParsingEnvironment())
            );
            DKChallengerFragment_MembersInjector.injectViewReadyObservable(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getViewReadyObservable())
            );
            return fragment;
        }
    }
}
