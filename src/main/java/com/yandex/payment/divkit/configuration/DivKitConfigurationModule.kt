/*
 * Builds the DivKit configuration and parsing environment for the payment cards and wires the
 * objects they depend on. Several providers hand out one subject object under two interfaces.
 * ActionFlowSubject serves as the ActionSender given to DivActionFlowImpl, which becomes the
 * configuration's action handler, and also as the ActionReceiver that collects those URIs.
 * ViewReadySubject and CvnViewReadySubject are likewise exposed as observer and observable. The
 * two sides connect only when the same subject instance is passed to both provider calls, since
 * each provide...Subject call creates a new object.
 */
package com.yandex.payment.divkit.configuration

import android.app.Application
import android.content.Context
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.payment.common.result.ResultViewModelFactory
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.DisplayDivTypeFace
import com.yandex.payment.divkit.DivTypeFace
import com.yandex.payment.divkit.IdExtension
import com.yandex.payment.divkit.PressedColorExtension
import com.yandex.payment.divkit.SelectImageLoader
import com.yandex.payment.divkit.WeightExtension
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.di.ViewReadyObservable
import com.yandex.payment.divkit.di.ViewReadyObserver
import com.yandex.payment.divkit.di.ViewReadySubject
import com.yandex.payment.divkit.results.DKResultViewModelFactory
import com.yandex.payment.divkit.select.CvnViewReadyObservable
import com.yandex.payment.divkit.select.CvnViewReadyObserver
import com.yandex.payment.divkit.select.CvnViewReadySubject
import com.yandex.payment.divkit.select.CvvCustomViewAdapter
import com.yandex.payment.divkit.usecases.FetchResultScreenUseCase
import com.yandex.payment.divkit.usecases.FetchResultScreenUseCaseImpl
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal class DivKitConfigurationModule {
    /**
     * Combines an image loader chosen by isDebug, a fresh variable controller, the given action
     * handler, the id, weight and pressed-color extensions, the CVV custom container adapter and
     * the typeface providers. The adapter receives the same observers that the subjects below
     * expose, so it can signal readiness to their observables.
     */
    fun createConfiguration(
        context: Context,
        isDebug: Boolean,
        divActionHandler: DivActionHandler,
        cvnViewReadyObserver: CvnViewReadyObserver,
        viewReadyObserver: ViewReadyObserver,
        externalEventReporter: ExtendedEventReporter
    ): DivConfiguration =
        DivConfiguration.Builder(SelectImageLoader(context, isDebug))
            .divVariableController(
                DivVariableController()
            )
            .actionHandler(divActionHandler)
            .extension(IdExtension())
            .extension(WeightExtension())
            .divCustomContainerViewAdapter(
                CvvCustomViewAdapter(
                    cvnViewReadyObserver,
                    viewReadyObserver,
                    externalEventReporter
                )
            )
            .extension(PressedColorExtension())
            .typefaceProvider(
                DivTypeFace(context)
            )
            .additionalTypefaceProviders(
                mapOf(
                    "display" to DisplayDivTypeFace(context)
                )
            )
            .g(true)
            .i(false)
            .build()

    /**
     * Each call creates a separate environment. Parsing errors it reports go to analytics through
     * reportError.
     */
    fun createParsingEnvironment(): DivParsingEnvironment = DivParsingEnvironment { reportError(it) }

    /**
     * Uses the exception message, or toString when the message is null, as the analytics payload.
     */
    private fun reportError(exception: Exception) {
        PaymentAnalytics.events
            .divParsingEnvironmentError(exception.message ?: exception.toString())
            .report()
    }

    /**
     * Returns the application context, not an activity, so long-lived objects built from it do not
     * hold an activity.
     */
    fun provideContext(
        application: Application
    ): Context = application.applicationContext

    fun provideCvnViewReadyObservable(
        cvnViewReadySubject: CvnViewReadySubject
    ): CvnViewReadyObservable = cvnViewReadySubject

    fun provideCvnViewReadyObserver(
        cvnViewReadySubject: CvnViewReadySubject
    ): CvnViewReadyObserver = cvnViewReadySubject

    /**
     * Returns a new subject on every call; share one instance between the observer and observable
     * providers.
     */
    fun provideCvnViewReadySubject(): CvnViewReadySubject = CvnViewReadySubject()

    fun provideViewReadyObservable(
        viewReadySubject: ViewReadySubject
    ): ViewReadyObservable = viewReadySubject

    fun provideViewReadyObserver(
        viewReadySubject: ViewReadySubject
    ): ViewReadyObserver = viewReadySubject

    /**
     * Returns a new subject on every call; share one instance between provideViewReadyObserver and
     * provideViewReadyObservable.
     */
    fun provideViewReadySubject(): ViewReadySubject = ViewReadySubject()

    fun provideFetchResultScreenUseCase(
        assetReader: AssetReader,
        loadUseCase: LoadUseCase,
        divParsingEnvironment: DivParsingEnvironment
    ): FetchResultScreenUseCase =
        FetchResultScreenUseCaseImpl(assetReader, loadUseCase, divParsingEnvironment)

    /**
     * Returns a new subject on every call. Pass the same instance to provideActionSender and
     * provideActionReceiver, or sent URIs never reach the receiver.
     */
    fun provideActionFlowSubject(): ActionFlowSubject = ActionFlowSubject()

    fun provideActionSender(
        actionFlowSubject: ActionFlowSubject
    ): ActionSender = actionFlowSubject

    fun provideActionReceiver(
        actionFlowSubject: ActionFlowSubject
    ): ActionReceiver = actionFlowSubject

    /**
     * The returned handler forwards every action URL to actionSender before DivKit's default
     * handling runs.
     */
    fun provideActionHandler(
        actionSender: ActionSender
    ): DivActionHandler = DivActionFlowImpl(actionSender)

    /**
     * Result screens get their content through the given FetchResultScreenUseCase.
     */
    fun provideResultViewModelFactory(
        fetchResultScreenUseCase: FetchResultScreenUseCase
    ): ResultViewModelFactory = DKResultViewModelFactory(fetchResultScreenUseCase)
}
