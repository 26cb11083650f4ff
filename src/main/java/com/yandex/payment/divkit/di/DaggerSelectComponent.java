/*
 * Builds the object graph for the DKSelectFragment screen and fills that fragment's fields.
 * builder() returns a Factory, whose build checks every input and creates a SelectComponentImpl,
 * and inject() then sets the fragment's members. The implementation stores no provided objects:
 * every provision method calls the module factories again. Shared inputs such as the event
 * reporter, resource provider, payment token and challenge flow are read from the DivKitDeps,
 * IPaymentDeps and ChallengeDeps objects it was given. Use cases are put together from the bottom
 * up, with the repository, asset reader and Gson feeding FetchSelectMethodUsecase, and all of them
 * feeding the DKViewModelFactory that goes to the fragment.
 */
package com.yandex.payment.divkit.di;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.common.bind.BindResIdProvider;
import com.yandex.payment.common.di.ChallengeDeps;
import com.yandex.payment.common.di.IPaymentDeps;
import com.yandex.payment.common.select.PaymentCoordinatorCallbacks;
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.api.DivKitApi;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.select.DKSelectFragment;
import com.yandex.payment.divkit.select.DKSelectFragment_MembersInjector;
import com.yandex.payment.divkit.select.DKViewModelFactory;
import com.yandex.payment.divkit.usecases.CheckTopUpUseCase;
import com.yandex.payment.divkit.usecases.CoordinatorUseCase;
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCase;
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase;
import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase;
import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCase;
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase;
import com.yandex.payment.divkit.usecases.PayByCardUseCase;
import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCase;
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCase;
import com.yandex.payment.divkit.usecases.ProvideExternalSbpResourcesUseCase;
import com.yandex.payment.divkit.usecases.ReinitPaymentUseCase;
import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.data.PaymentToken;
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.IPaymentService;

import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.Flow;

/**
 * Used only through the static builder() entry point, while the nested classes hold the graph
 * itself.
 */
public abstract class DaggerSelectComponent {
    /**
     * Returns a new Factory on each call, and a Factory keeps no state, so all inputs go into a
     * single build call.
     */
    public static SelectComponent.Builder builder() {
        return new Factory();
    }

    private static final class Factory implements SelectComponent.Builder {
        /**
         * Each argument goes through Preconditions.checkNotNull, so a null input fails here with a
         * NullPointerException before any object of the graph is created. A new
         * ViewModelFactoryModule and a new SelectModule are made for every component, so two built
         * components never share module instances.
         */
        @Override
        public SelectComponent build(DivKitDeps divKitDependencies, IPaymentDeps paymentDependencies, ChallengeDeps challengeDependencies, ContextThemeWrapper divContext, Context context, Application application, PayBySbpTokenUseCase payBySbpTokenUseCase, PaymentApi paymentApi, boolean closeButtonVisible, boolean firstTime, PaymentCoordinatorCallbacks paymentCoordinatorCallbacks, BindResIdProvider bindResIdProvider) {
            Preconditions.checkNotNull(divKitDependencies);
            Preconditions.checkNotNull(paymentDependencies);
            Preconditions.checkNotNull(challengeDependencies);
            Preconditions.checkNotNull(divContext);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(payBySbpTokenUseCase);
            Preconditions.checkNotNull(paymentApi);
            Preconditions.checkNotNull(closeButtonVisible);
            Preconditions.checkNotNull(firstTime);
            Preconditions.checkNotNull(paymentCoordinatorCallbacks);
            Preconditions.checkNotNull(bindResIdProvider);
            return new SelectComponentImpl(new ViewModelFactoryModule(), new SelectModule(), divKitDependencies, paymentDependencies, challengeDependencies, divContext, context, application, payBySbpTokenUseCase, paymentApi, closeButtonVisible, firstTime, paymentCoordinatorCallbacks, bindResIdProvider);
        }
    }

    /**
     * Keeps the build inputs in final fields and exposes package-private provision methods. None
     * of them returns a stored instance: each call runs the module provide methods again for
     * itself and for everything below it.
     */
    private static final class SelectComponentImpl implements SelectComponent {
        private final DivKitDeps divKitDeps;

        private final SelectComponentImpl self = this;
        private final PayBySbpTokenUseCase payBySbpTokenUseCase;
        private final PaymentApi paymentApi;
        private final BindResIdProvider bindResIdProvider;
        private final IPaymentDeps paymentDeps;
        private final ChallengeDeps challengeDeps;
        /**
         * Holds the firstTime value from build, passed unchanged into DKViewModelFactory.
         */
        private final Boolean firstFlag;

        /**
         * The same PaymentCoordinatorCallbacks instance goes to both FetchPaymentDetailsUseCase
         * and PayByCardUseCase.
         */
        private final PaymentCoordinatorCallbacks callbacks;
        /**
         * These two module objects are the receivers of every provide call, so any state they hold
         * stays tied to this component.
         */
        private final SelectModule selectModule;
        private final ViewModelFactoryModule viewModelFactoryModule;

        SelectComponentImpl(ViewModelFactoryModule viewModelFactoryModuleParam, SelectModule selectModuleParam, DivKitDeps divKitDependenciesParam, IPaymentDeps paymentDependenciesParam, ChallengeDeps challengeDeps, ContextThemeWrapper divContextParam, Context contextParam, Application applicationParam, PayBySbpTokenUseCase payBySbpTokenUseCase, PaymentApi paymentApi, Boolean closeButtonVisible, Boolean firstFlag, PaymentCoordinatorCallbacks callbacks, BindResIdProvider bindResIdProvider) {
            this.viewModelFactoryModule = viewModelFactoryModuleParam;
            this.selectModule = selectModuleParam;
            this.divKitDeps = divKitDependenciesParam;
            this.payBySbpTokenUseCase = payBySbpTokenUseCase;
            this.paymentApi = paymentApi;
            this.paymentDeps = paymentDependenciesParam;
            this.challengeDeps = challengeDeps;
            this.firstFlag = firstFlag;
            this.callbacks = callbacks;
            this.bindResIdProvider = bindResIdProvider;
        }

        /**
         * Sets eight members through DKSelectFragment_MembersInjector in a fixed order. The view
         * model factory comes first, and building it assembles the whole use-case graph. If a
         * dependency getter returns null, checkNotNullFromComponent throws a NullPointerException
         * at that step. The members set before that step stay set on the fragment.
         */
        private DKSelectFragment injectFragment(DKSelectFragment fragment) {

            DKSelectFragment_MembersInjector.injectViewModelFactory(fragment, selectViewModelFactory());
            DKSelectFragment_MembersInjector.injectDivConfiguration(fragment, Preconditions.checkNotNullFromComponent(divKitDeps.getDivConfiguration()));
            DKSelectFragment_MembersInjector.injectDivParsingEnvironment(fragment, Preconditions.checkNotNullFromComponent(divKitDeps.getDivParsingEnvironment()));
            DKSelectFragment_MembersInjector.injectActionReceiver(fragment, Preconditions.checkNotNullFromComponent(divKitDeps.getActionReceiver()));
            // The reporter is cast to ExtendedEventReporter, so an object of another type would
            // fail here with a ClassCastException.
            DKSelectFragment_MembersInjector.injectEventReporter(fragment, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
            // Each injection receives a SelectMethodMediator from its own provide call.
            DKSelectFragment_MembersInjector.injectSelectMethodMediator(fragment, selectMethodMediator());
            DKSelectFragment_MembersInjector.injectResourceProvider(fragment, Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider()));
            // This value has no null check here because build has already checked it.
            DKSelectFragment_MembersInjector.injectBindResIdProvider(fragment, bindResIdProvider);

            return fragment;
        }

        @Override
        public void inject(DKSelectFragment fragment) {
            injectFragment(fragment);
        }

        /**
         * The Context comes from divKitDeps.getContext() and not from the build arguments. A null
         * result throws a NullPointerException.
         */
        AssetReader assetReader() {
            return SelectModule_ProvideAssertReaderFactory.provideAssetReader(this.selectModule, (Context) Preconditions.checkNotNullFromComponent(this.divKitDeps.getContext()));
        }

        /**
         * Gets its GetTopUpSumUseCase from its own getTopUpSumUseCase() call, separate from the
         * one that selectViewModelFactory passes directly.
         */
        CheckTopUpUseCase checkTopUpUseCase() {
            return ViewModelFactoryModule_ProvideCheckTopUpUseCaseFactory.provideCheckTopUpUseCase(viewModelFactoryModule, getTopUpSumUseCase(), (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * The token and the payment service are read from paymentDeps on every call, so each
         * CoordinatorUseCase gets whatever those getters return at that moment.
         */
        CoordinatorUseCase coordinatorUseCase() {
            return SelectModule_ProvideCoordinatorUseCaseFactory.provideCoordinatorUseCase(selectModule, (PaymentToken) Preconditions.checkNotNullFromComponent(paymentDeps.getPaymentToken()), (IPaymentService) Preconditions.checkNotNullFromComponent(paymentDeps.getPaymentService()));
        }

        /**
         * Java evaluates arguments from left to right. FetchSelectMethodUsecase, with its
         * repository, asset reader and Gson, is built first, and
         * SendAnalyticsForPaymentMethodUseCase is built last. A null from any getter stops the
         * sequence before the factory exists. The GetTopUpSumUseCase provide method runs three
         * times per call: once inside checkTopUpUseCase, once directly, and once inside
         * plusCardTopUpSyncingUseCase.
         */
        DKViewModelFactory selectViewModelFactory() {
            return ViewModelFactoryModule_ProvideSelectViewModelFactoryFactory.provideSelectViewModelFactory(viewModelFactoryModule, fetchSelectMethodUseCase(), (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()), (ResourceProvider) Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider()), payBySbpTokenUseCase, paymentApi, checkTopUpUseCase(), getTopUpSumUseCase(), coordinatorUseCase(), (Flow) Preconditions.checkNotNullFromComponent(challengeDeps.getChallengeFlow()), firstFlag, fetchPaymentDetailsUseCase(), payByCardUseCase(), reinitPaymentUseCase(), plusCardSyncingUseCase(), plusCardTopUpSyncingUseCase(), observeBankEventsUseCase(), observePaymentMethodsUseCase(), sendAnalyticsUseCase());
        }

        /**
         * Combines the DivKitApi and the reporter from divKitDeps. Because nothing is stored, each
         * FetchSelectMethodUsecase built here gets its own repository.
         */
        DivKitRepository divKitRepository() {
            return SelectModule_ProvideDivKitRepositoryFactory.provideDivKitRepository(selectModule, (DivKitApi) Preconditions.checkNotNullFromComponent(divKitDeps.getDivKitApi()), (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        FetchPaymentDetailsUseCase fetchPaymentDetailsUseCase() {
            return SelectModule_ProvideFetchPaymentDetailsUseCaseFactory.provideFetchPaymentDetailsUseCase(selectModule, callbacks);
        }

        /**
         * Uses a repository and an AssetReader from the sibling methods, plus the Gson from
         * SelectModule_ProvideGsonFactory, together with the resource provider and the reporter.
         */
        FetchSelectMethodUsecase fetchSelectMethodUseCase() {
            return SelectModule_ProvideFetchDivJsonUsecaseFactory.provideFetchDivJsonUsecase(selectModule, divKitRepository(), assetReader(), SelectModule_ProvideGsonFactory.provideGson(selectModule), (ResourceProvider) Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider()), (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * The reporter is its only input besides the module, and three consumers reach it: the
         * checker, the view model factory and the plus card top-up syncing.
         */
        GetTopUpSumUseCase getTopUpSumUseCase() {
            return ViewModelFactoryModule_ProvideGetTopUpSumUseCaseFactory.provideGetTopUpSumUseCase(viewModelFactoryModule, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Needs only the event reporter from divKitDeps.
         */
        ObserveBankEventsUseCase observeBankEventsUseCase() {
            return SelectModule_ProvideObserveBankEventsUseCaseFactory.provideObserveBankEventsUseCase(selectModule, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Gets its ProvideExternalSbpResourcesUseCase from externalSbpResourcesUseCase(), so it
         * shares the paymentApi that the view model factory also receives.
         */
        ObservePaymentMethodsUseCase observePaymentMethodsUseCase() {
            return SelectModule_ProvideObservePaymentMethodsUseCaseFactory.provideObservePaymentMethodsUseCase(selectModule, externalSbpResourcesUseCase(), (ResourceProvider) Preconditions.checkNotNullFromComponent(divKitDeps.getResourceProvider()), (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Comes from SelectModule_ProvidePayUseCaseFactory and shares the callbacks object with
         * fetchPaymentDetailsUseCase.
         */
        PayByCardUseCase payByCardUseCase() {
            return SelectModule_ProvidePayUseCaseFactory.providePayByCardUseCase(selectModule, callbacks);
        }

        /**
         * Uses the paymentApi given to build, the same one passed to reinitPaymentUseCase and to
         * the view model factory.
         */
        PlusCardSyncingUseCase plusCardSyncingUseCase() {
            return SelectModule_ProvidePlusCardSyncingUseCaseFactory.providePlusCardSyncingUseCase(selectModule, paymentApi, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Gets its own GetTopUpSumUseCase through getTopUpSumUseCase().
         */
        PlusCardTopUpSyncingUseCase plusCardTopUpSyncingUseCase() {
            return SelectModule_ProvidePlusCardTopUpSyncingUseCaseFactory.providePlusCardTopUpSyncingUseCase(selectModule, getTopUpSumUseCase(), (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Uses only the paymentApi given to build.
         */
        ProvideExternalSbpResourcesUseCase externalSbpResourcesUseCase() {
            return SelectModule_ProvideExternalSbpResourcesUseCaseFactory.provideExternalSbpResourcesUseCase(selectModule, paymentApi);
        }

        /**
         * Uses the paymentApi and the event reporter.
         */
        ReinitPaymentUseCase reinitPaymentUseCase() {
            return SelectModule_ProvideReinitPaymentUseCaseFactory.provideReinitPaymentUseCase(selectModule, paymentApi, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Called from injectFragment and not from the view model factory.
         */
        SelectMethodMediator selectMethodMediator() {
            return SelectModule_ProvideSelectMethodMediatorFactory.provideSelectMethodMediator(selectModule, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }

        /**
         * Uses only the event reporter from divKitDeps.
         */
        SendAnalyticsForPaymentMethodUseCase sendAnalyticsUseCase() {
            return SelectModule_ProvideSendAnalyticsForPaymentMethodUseCaseFactory.provideSendAnalyticsForPaymentMethodUseCase(selectModule, (ExtendedEventReporter) Preconditions.checkNotNullFromComponent(divKitDeps.getEventReporter()));
        }
    }
}
