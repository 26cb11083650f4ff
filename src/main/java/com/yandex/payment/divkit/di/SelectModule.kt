/*
 * Builds the dependencies behind the DivKit payment-method selection screens. Each method makes
 * exactly one constructor call with the arguments it is given and returns the result, usually as
 * an interface type. So every call yields a new object, and the module keeps no state. Callers
 * wire the graph by passing results back in: createDivKitRepository feeds createLoadUseCase and
 * the repository-based fetch builders, and createAssetReader plus createLoadUseCase feed the bind,
 * challenger and exit screen builders. Nothing here caches objects, so sharing one repository or
 * reader across use cases is up to the caller.
 */
package com.yandex.payment.divkit.di

import android.content.Context

import com.google.gson.Gson
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.common.exit.ExitResIdProvider
import com.yandex.payment.common.select.PaymentCoordinatorCallbacks
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.AssetReaderImpl
import com.yandex.payment.divkit.api.DivKitApi
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.repository.DivKitRepository
import com.yandex.payment.divkit.repository.DivKitRepositoryImpl
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.CoordinatorUseCase
import com.yandex.payment.divkit.usecases.CoordinatorUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCase
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchSelectMethodUseCaseImpl
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase
import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase
import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCase
import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCaseImpl
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCaseImpl
import com.yandex.payment.divkit.usecases.PayByCardUseCase
import com.yandex.payment.divkit.usecases.PayByCardUseCaseImpl
import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCase
import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCaseImpl
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCase
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCaseImpl
import com.yandex.payment.divkit.usecases.ProvideExternalSbpResourcesUseCase
import com.yandex.payment.divkit.usecases.ProvideExternalSbpResourcesUseCaseImpl
import com.yandex.payment.divkit.usecases.ReinitPaymentUseCase
import com.yandex.payment.divkit.usecases.ReinitPaymentUseCaseImpl
import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCase
import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCaseImpl
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.IPaymentService

internal class SelectModule {

    /**
     * The returned reader is the AssetReader argument taken by the bind, challenger, exit, CVV and
     * select-method builders below, so build it before any of them.
     */
    fun createAssetReader(context: Context): AssetReader {
        return AssetReaderImpl(context)
    }

    /**
     * The bind, challenger and exit builders share one shape: an asset reader, a resource
     * provider, a screen-specific res-id provider, and a LoadUseCase that must already exist from
     * createLoadUseCase.
     */
    fun createFetchBindCardScreenUseCase(
        assetReader: AssetReader,
        resourceProvider: ResourceProvider,
        resIdProvider: BindResIdProvider,
        loadUseCase: LoadUseCase
    ): FetchBindCardScreenUseCase {
        return FetchBindCardScreenUseCaseImpl(assetReader, resourceProvider, resIdProvider, loadUseCase)
    }

    fun createFetchChallengerScreenUseCase(
        assetReader: AssetReader,
        resourceProvider: ResourceProvider,
        resIdProvider: ChallengerResIdProvider,
        loadUseCase: LoadUseCase
    ): FetchChallengerScreenUseCase {
        return FetchChallengerScreenUseCaseImpl(assetReader, resourceProvider, resIdProvider, loadUseCase)
    }

    /**
     * Takes the purchase token and payment service directly rather than any other object from this
     * module, so it can be built before everything else here.
     */
    fun createCoordinatorUseCase(purchaseToken: PaymentToken, iPaymentService: IPaymentService): CoordinatorUseCase {
        return CoordinatorUseCaseImpl(purchaseToken, iPaymentService)
    }

    /**
     * Unlike the three screen builders, this one takes the repository itself and no LoadUseCase or
     * res-id provider.
     */
    fun createFetchCvvConfirmUseCase(
        repository: DivKitRepository,
        assetReader: AssetReader,
        resourceProvider: ResourceProvider
    ): FetchCvvConfirmUseCase {
        return FetchCvvConfirmUseCaseImpl(repository, assetReader, resourceProvider)
    }

    /**
     * The repository is the root of the network-facing objects: createLoadUseCase,
     * createFetchCvvConfirmUseCase and createFetchSelectMethodUseCase all take it, so it has to be
     * created before them.
     */
    fun createDivKitRepository(
        api: DivKitApi,
        extendedEventReporter: ExtendedEventReporter
    ): DivKitRepository {
        return DivKitRepositoryImpl(api, extendedEventReporter)
    }

    fun createFetchExitScreenUseCase(
        assetReader: AssetReader,
        resourceProvider: ResourceProvider,
        resIdProvider: ExitResIdProvider,
        loadUseCase: LoadUseCase
    ): FetchExitScreenUseCase {
        return FetchExitScreenUseCaseImpl(assetReader, resourceProvider, resIdProvider, loadUseCase)
    }

    /**
     * Its result is a required input of createObservePaymentMethodsUseCase, so this method must
     * run before that one.
     */
    fun createProvideExternalSbpResourcesUseCase(
        paymentApi: PaymentApi
    ): ProvideExternalSbpResourcesUseCase {
        return ProvideExternalSbpResourcesUseCaseImpl(paymentApi)
    }

    /**
     * This is the only builder that takes a Gson, for example the one from createGson. It shares
     * the repository, asset reader and resource provider inputs with the CVV use case.
     */
    fun createFetchSelectMethodUseCase(
        repository: DivKitRepository,
        assetReader: AssetReader,
        gson: Gson,
        resourceProvider: ResourceProvider,
        eventReporter: ExtendedEventReporter
    ): FetchSelectMethodUsecase {
        return FetchSelectMethodUseCaseImpl(
            repository,
            assetReader,
            gson,
            resourceProvider,
            eventReporter
        )
    }

    /**
     * This method and createPayByCardUseCase depend only on the coordinator callbacks, so they act
     * through whichever coordinator the caller supplies.
     */
    fun createFetchPaymentDetailsUseCase(
        coordinator: PaymentCoordinatorCallbacks
    ): FetchPaymentDetailsUseCase {
        return FetchPaymentDetailsUseCaseImpl(coordinator)
    }

    /**
     * Returns a new Gson with default configuration on every call, so callers that want one shared
     * instance must keep and pass it themselves.
     */
    fun createGson(): Gson = Gson()

    /**
     * LoadUseCase is built here as a concrete class rather than through an interface. Its result
     * is what the bind, challenger and exit screen builders need.
     */
    fun createLoadUseCase(
        repository: DivKitRepository,
        eventReporter: ExtendedEventReporter
    ): LoadUseCase {
        return LoadUseCase(repository, eventReporter)
    }

    fun createObserveBankEventsUseCase(
        eventReporter: ExtendedEventReporter
    ): ObserveBankEventsUseCase {
        return ObserveBankEventsUseCaseImpl(eventReporter)
    }

    /**
     * Combines the SBP resource use case with the resource provider and reporter; the first
     * argument comes from createProvideExternalSbpResourcesUseCase.
     */
    fun createObservePaymentMethodsUseCase(
        provideExternalSbpResourcesUseCase: ProvideExternalSbpResourcesUseCase,
        resourceProvider: ResourceProvider,
        eventReporter: ExtendedEventReporter
    ): ObservePaymentMethodsUseCase {
        return ObservePaymentMethodsUseCaseImpl(
            provideExternalSbpResourcesUseCase,
            resourceProvider,
            eventReporter
        )
    }

    fun createPayByCardUseCase(
        coordinator: PaymentCoordinatorCallbacks
    ): PayByCardUseCase {
        return PayByCardUseCaseImpl(coordinator)
    }

    /**
     * Reinit and plain Plus-card syncing take the same pair of inputs, the PaymentApi and the
     * event reporter.
     */
    fun createReinitPaymentUseCase(
        paymentApi: PaymentApi,
        eventReporter: ExtendedEventReporter
    ): ReinitPaymentUseCase {
        return ReinitPaymentUseCaseImpl(paymentApi, eventReporter)
    }

    fun createSendAnalyticsForPaymentMethodUseCase(
        eventReporter: ExtendedEventReporter
    ): SendAnalyticsForPaymentMethodUseCase {
        return SendAnalyticsForPaymentMethodUseCaseImpl(eventReporter)
    }

    fun createPlusCardSyncingUseCase(
        paymentApi: PaymentApi,
        eventReporter: ExtendedEventReporter
    ): PlusCardSyncingUseCase {
        return PlusCardSyncingUseCaseImpl(paymentApi, eventReporter)
    }

    /**
     * Needs a GetTopUpSumUseCase, which ViewModelFactoryModule.createGetTopUpSumUseCase creates,
     * so that call has to come before this one.
     */
    fun createPlusCardTopUpSyncingUseCase(
        getTopUpSumUseCase: GetTopUpSumUseCase,
        eventReporter: ExtendedEventReporter
    ): PlusCardTopUpSyncingUseCase {
        return PlusCardTopUpSyncingUseCaseImpl(getTopUpSumUseCase, eventReporter)
    }

    /**
     * Returns the concrete SelectMethodMediator built from the reporter alone; no other object
     * from this module is wired into it here.
     */
    fun createSelectMethodMediator(eventReporter: ExtendedEventReporter): SelectMethodMediator {
        return SelectMethodMediator(eventReporter)
    }
}
