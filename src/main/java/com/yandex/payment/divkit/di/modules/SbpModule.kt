/*
 * Wires the SBP screen, centred on two scoped subjects. An ActionFlowSubject and a
 * ViewReadySubject are each created once per component and exposed under two interface types, so
 * producers and consumers share one instance. SbpDivKitConfiguration gets the sending side of the
 * action flow and the observer side of the view-ready subject. Everything feeds
 * DKSbpFragment.ViewModelFactory, which combines the use cases with the values bound by the
 * component factory. Context, ExtendedEventReporter, AssetReader, ResourceProvider and LoadUseCase
 * are not provided here, so the enclosing graph must supply them.
 */
package com.yandex.payment.divkit.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.configuration.ActionFlowSubject
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.configuration.ActionSender
import com.yandex.payment.divkit.di.SbpFeatureScope
import com.yandex.payment.divkit.di.ViewReadyObservable
import com.yandex.payment.divkit.di.ViewReadyObserver
import com.yandex.payment.divkit.di.ViewReadySubject
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.sbp.DKSbpFragment
import com.yandex.payment.divkit.sbp.SbpAppOpener
import com.yandex.payment.divkit.sbp.SbpDivKitConfiguration
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCase
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCaseImpl
import com.yandex.payment.divkit.usecases.SbpUseCase
import com.yandex.payment.divkit.usecases.SbpUseCaseImpl
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import dagger.Module
import dagger.Provides

/**
 * Including PreferenceModule is what lets provideSbpUseCase and provideViewModelFactory receive
 * SharedPreferences.
 */
@Module(
    includes = [PreferenceModule::class]
)
internal class SbpModule {

    /**
     * Without the scope, ActionReceiver and ActionSender would each get a separate subject, and
     * actions sent by the configuration would never reach a receiver.
     */
    @SbpFeatureScope
    @Provides
    fun provideActionFlowSubject(): ActionFlowSubject = ActionFlowSubject()

    /**
     * Returns the same scoped subject typed as the reading side.
     */
    @Provides
    fun provideActionReceiver(
        flow: ActionFlowSubject
    ): ActionReceiver = flow

    @Provides
    fun provideActionSender(
        flow: ActionFlowSubject
    ): ActionSender = flow

    /**
     * Hands the configuration the sending side of the action subject, so DivKit actions are pushed
     * into the shared flow that ActionReceiver consumers read.
     */
    @Provides
    fun provideSbpDivKitConfiguration(
        context: Context,
        contextThemeWrapper: ContextThemeWrapper,
        actionObserver: ActionSender,
        viewObserver: ViewReadyObserver
    ): SbpDivKitConfiguration = SbpDivKitConfiguration(
        context = context,
        contextThemeWrapper = contextThemeWrapper,
        actionObserver = actionObserver,
        viewObserver = viewObserver
    )

    /**
     * Unscoped, so building the ViewModelFactory creates two openers: one for the SbpUseCaseImpl
     * it receives and one passed to the factory directly.
     */
    @Provides
    fun provideSbpAppOpener(): SbpAppOpener = SbpAppOpener()

    @Provides
    fun provideFetchSbpScreenUseCase(
        assetReader: AssetReader,
        resourceProvider: ResourceProvider,
        loadUseCase: LoadUseCase
    ): FetchSbpScreenUseCase = FetchSbpScreenUseCaseImpl(
        assetReader = assetReader,
        resourceProvider = resourceProvider,
        loadUseCase = loadUseCase
    )

    @Provides
    fun provideSbpUseCase(
        paymentApi: PaymentApi,
        coordinator: SbpPayCoordinator,
        sharedPreferences: SharedPreferences,
        sbpAppOpener: SbpAppOpener
    ): SbpUseCase = SbpUseCaseImpl(
        sbpPayCoordinator = coordinator,
        paymentApi = paymentApi,
        sharedPreferences = sharedPreferences,
        sbpAppOpener = sbpAppOpener
    )

    /**
     * The return type is inferred as DKSbpFragment.ViewModelFactory. It is unscoped, so each
     * injection builds a new factory. The order id and return URL are requested as nullable
     * strings.
     */
    @Provides
    fun provideViewModelFactory(
        sbpUseCase: SbpUseCase,
        fetchSbpScreenUseCase: FetchSbpScreenUseCase,
        orderId: String?,
        sbpOperation: SbpOperation,
        sharedPreferences: SharedPreferences,
        returnUrl: String?,
        resIdProvider: ResIdProvider,
        eventReporter: ExtendedEventReporter,
        sbpAppOpener: SbpAppOpener,
    ) = DKSbpFragment.ViewModelFactory(
        sbpUseCase = sbpUseCase,
        orderId = orderId,
        operation = sbpOperation,
        fetchSbpScreenUseCase = fetchSbpScreenUseCase,
        sharedPreferences = sharedPreferences,
        returnUrl = returnUrl,
        resIdProvider = resIdProvider,
        eventReporter = eventReporter,
        sbpAppOpener = sbpAppOpener
    )

    /**
     * Scoped like the action subject, so whoever signals view readiness and whoever observes it
     * share one instance.
     */
    @SbpFeatureScope
    @Provides
    fun provideViewReadySubject() = ViewReadySubject()

    /**
     * The observable and observer bindings both return this scoped subject, just typed
     * differently.
     */
    @Provides
    fun provideViewReadyObservable(
        subject: ViewReadySubject
    ): ViewReadyObservable = subject

    @Provides
    fun provideViewReadyObserver(
        subject: ViewReadySubject
    ): ViewReadyObserver = subject
}
