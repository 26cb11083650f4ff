/*
 * Wires a CvvConfirmFragment. builder() returns a Factory whose create rejects null arguments and
 * builds a CvvConfirmComponentImpl around new CvvViewModelFactoryModule and SelectModule instances
 * plus the DivKitDeps, the PayByCardCoordinator and the PaymentApi. inject sets six fragment
 * fields through CvvConfirmFragment_MembersInjector. Five come from DivKitDeps getters. The sixth,
 * the view model factory, is assembled per call from the coordinator, a FetchCvvConfirmUseCase,
 * the action receiver, the PaymentApi and the resource provider.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.cvv_confirm.CvvConfirmFragment;
import com.yandex.payment.divkit.cvv_confirm.CvvConfirmFragment_MembersInjector;
import com.yandex.payment.divkit.cvv_confirm.CvvViewModelFactory;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase;
import com.yandex.payment.sdk.core.PayByCardCoordinator;
import com.yandex.payment.sdk.core.PaymentApi;

import dagger.internal.Preconditions;

public abstract class DaggerCvvConfirmComponent {
    /**
     * Named builder, but it returns a CvvConfirmComponent.Factory whose create takes every input
     * in a single call.
     */
    public static CvvConfirmComponent.Factory builder() {
        return new Factory();
    }

    private static final class Factory implements CvvConfirmComponent.Factory {
        @Override
        public CvvConfirmComponent create(
                DivKitDeps divKitDeps,
                PayByCardCoordinator myCoordinator,
                PaymentApi paymentApi
        ) {
            Preconditions.checkNotNull(divKitDeps);
            Preconditions.checkNotNull(myCoordinator);
            Preconditions.checkNotNull(paymentApi);
            return new CvvConfirmComponentImpl(
                    new CvvViewModelFactoryModule(),
                    new SelectModule(),
                    divKitDeps,
                    myCoordinator,
                    paymentApi
            );
        }
    }

    private static final class CvvConfirmComponentImpl implements CvvConfirmComponent {
        private final CvvViewModelFactoryModule cvvViewModelFactoryModule;
        private final PaymentApi paymentApi;
        private final SelectModule selectModule;
        private final DivKitDeps divKitDeps;
        private final PayByCardCoordinator myCoordinator;
        private final CvvConfirmComponentImpl selfComponent = this;

        /**
         * The cvvCoordinator parameter is stored in the myCoordinator field.
         */
        CvvConfirmComponentImpl(
                CvvViewModelFactoryModule cvvViewModelFactoryModule,
                SelectModule selectModule,
                DivKitDeps divKitDeps,
                PayByCardCoordinator cvvCoordinator,
                PaymentApi paymentApi
        ) {
            this.divKitDeps = divKitDeps;
            this.cvvViewModelFactoryModule = cvvViewModelFactoryModule;
            this.myCoordinator = cvvCoordinator;
            this.selectModule = selectModule;
            this.paymentApi = paymentApi;
        }

        AssetReader provideAssetReader() {
            return SelectModule_ProvideAssertReaderFactory.provideAssetReader(
                    selectModule,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getContext())
            );
        }

        DivKitRepository provideDivKitRepository() {
            return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(
                    selectModule,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivKitApi()),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
        }

        /**
         * Unlike the bind and challenger components, this use case takes the repository directly
         * rather than a LoadUseCase. The order is repository, asset reader, resource provider.
         */
        FetchCvvConfirmUseCase provideFetchCvvConfirmUseCase() {
            return SelectModule_ProvideCvvConfirmJsonUsecaseFactory.provideCvvConfirmJsonUsecase(
                    selectModule,
                    provideDivKitRepository(),
                    provideAssetReader(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider())
            );
        }

        /**
         * One call reads getResourceProvider twice, once inside provideFetchCvvConfirmUseCase and
         * once here, with each read null-checked separately. The argument order matches
         * CvvViewModelFactoryModule_ProvideCvvViewModelFactoryFactory.provideCvvViewModelFactory.
         */
        CvvViewModelFactory provideCvvViewModelFactory() {
            return CvvViewModelFactoryModule_ProvideCvvViewModelFactoryFactory.provideCvvViewModelFactory(
                    cvvViewModelFactoryModule,
                    myCoordinator,
                    provideFetchCvvConfirmUseCase(),
                    Preconditions.checkNotNullFromComponent(divKitDeps.getActionReceiver()),
                    paymentApi,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider())
            );
        }

        @Override
        public void inject(CvvConfirmFragment fragment) {
            injectCvvConfirmFragment(fragment);
        }

        /**
         * Fields are assigned in the order shown. If a DivKitDeps getter returns null, the check
         * throws and only the earlier fields stay set.
         */
        private CvvConfirmFragment injectCvvConfirmFragment(CvvConfirmFragment fragment) {
            CvvConfirmFragment_MembersInjector.injectActionReceiver(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getActionReceiver())
            );
            CvvConfirmFragment_MembersInjector.injectDivConfiguration(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivConfiguration())
            );
            CvvConfirmFragment_MembersInjector.injectEventReporter(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter())
            );
            CvvConfirmFragment_MembersInjector.injectViewModelFactory(
                    fragment,
                    provideCvvViewModelFactory()
            );
            CvvConfirmFragment_MembersInjector.injectDivParsingEnvironment(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getDivParsingEnvironment())
            );
            // Uses getCvnViewReadyObservable, not the getViewReadyObservable that the bind and
            // challenger components inject.
            CvvConfirmFragment_MembersInjector.injectCvnViewReadyObservable(
                    fragment,
                    Preconditions.checkNotNullFromComponent(divKitDeps.getCvnViewReadyObservable())
            );
            return fragment;
        }
    }
}
