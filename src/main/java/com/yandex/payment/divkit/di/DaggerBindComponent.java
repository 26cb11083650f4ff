/*
 * Wires a DKBindCardFragment. builder() returns a Factory whose build null-checks its arguments
 * and creates a BindComponentImpl that holds a new SelectModule, the DivKitDeps, the
 * BindResIdProvider and the PaymentApi. inject sets seven fragment fields. Six come from
 * DivKitDeps getters or the stored PaymentApi. The seventh, the FetchBindCardScreenUseCase, is
 * built on the spot from an AssetReader and a LoadUseCase, which wraps a DivKitRepository. Nothing
 * is cached, so each inject builds that chain anew.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.common.bind.BindResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.bind.DKBindCardFragment;
import com.yandex.payment.divkit.bind.DKBindCardFragment_MembersInjector;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase;
import com.yandex.payment.sdk.core.PaymentApi;

import dagger.internal.Preconditions;

public abstract class DaggerBindComponent {
    public static BindComponent.Builder builder() {
        return new Factory();
    }

    private static final class Factory implements BindComponent.Builder {
        @Override
        public BindComponent build(
                DivKitDeps divKitDeps,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                BindResIdProvider resIdProvider,
                PaymentApi paymentApi,
                boolean isDebuggingEnabled
        ) {
            // A null argument throws NullPointerException here, before any component exists.
            Preconditions.checkNotNull(divKitDeps);
            Preconditions.checkNotNull(contextThemeWrapper);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(resIdProvider);
            Preconditions.checkNotNull(paymentApi);
            Preconditions.checkNotNull(isDebuggingEnabled);
            return new BindComponentImpl(
                    new SelectModule(),
                    divKitDeps,
                    contextThemeWrapper,
                    context,
                    application,
                    resIdProvider,
                    paymentApi,
                    isDebuggingEnabled
            );
        }
    }

    private static final class BindComponentImpl implements BindComponent {
        private final SelectModule selectModule;
        private final DivKitDeps divKitDeps;
        private final BindResIdProvider bindResIdProvider;
        private final PaymentApi paymentApi;
        private final BindComponentImpl selfComponent = this;

        BindComponentImpl(
                SelectModule selectModule,
                DivKitDeps divKitDeps,
                ContextThemeWrapper contextWrapper,
                Context context,
                Application application,
                BindResIdProvider resIdProvider,
                PaymentApi paymentApi,
                Boolean isDebuggingEnabled
        ) {
            this.selectModule = selectModule;
            this.divKitDeps = divKitDeps;
            this.bindResIdProvider = resIdProvider;
            this.paymentApi = paymentApi;
        }

        /**
         * Reads the Context from DivKitDeps on each call. checkNotNullFromComponent throws
         * NullPointerException if the deps return null.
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
         * Calls provideDivKitRepository again on every call. This component keeps no repository,
         * so each LoadUseCase receives whatever the module returns for that call.
         */
        LoadUseCase provideLoadUseCase() {
            return SelectModule_ProvideLoadUseCaseFactory.provideLoadUseCase(
                    selectModule,
                    provideDivKitRepository(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
        }

        /**
         * Arguments follow the parameter order of provideBindScreenJsonUseCase: asset reader,
         * resource provider, res-id provider, load use case. One call reads getEventReporter
         * twice, once for the repository and once for the load use case.
         */
        FetchBindCardScreenUseCase provideBindCardScreenUseCase() {
            return SelectModule_ProvideBindScreenJsonUseCaseFactory.provideBindScreenJsonUseCase(
                    selectModule,
                    provideAssetReader(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider()),
                    bindResIdProvider,
                    provideLoadUseCase()
            );
        }

        @Override
        public void inject(DKBindCardFragment fragment) {
            injectBindCardFragment(fragment);
        }

        /**
         * Fields are set one after another. If a DivKitDeps getter returns null, the check throws
         * and the fragment keeps only the fields set before that step. PaymentApi is passed
         * unchecked because build has already rejected null.
         */
        private DKBindCardFragment injectBindCardFragment(DKBindCardFragment fragment) {
            DKBindCardFragment_MembersInjector.injectActionReceiver(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getActionReceiver())
            );
            DKBindCardFragment_MembersInjector.injectDivConfiguration(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivConfiguration())
            );
            DKBindCardFragment_MembersInjector.injectDivParsingEnvironment(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivParsingEnvironment())
            );
            DKBindCardFragment_MembersInjector.injectExtendedEventReporter(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
            DKBindCardFragment_MembersInjector.injectPaymentApi(fragment, this.paymentApi);
            // The whole use case chain is built at injection time, so any failure inside
            // SelectModule surfaces from inject rather than later in the fragment.
            DKBindCardFragment_MembersInjector.injectFetchBindCardScreenUseCase(
                    fragment,
                    provideBindCardScreenUseCase()
            );
            DKBindCardFragment_MembersInjector.injectViewReadyObservable(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getViewReadyObservable())
            );
            return fragment;
        }
    }
}
