/*
 * Tells observers when the subscribe-bills screen should close: construction hands
 * ScreenControllerDelegate a ScreenController whose closeScreen sets isClosed to true.
 */
package com.yandex.payment.sdk.subscribebills.ui

import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.flex.actions.FlexActionHandler
import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl
import com.yandex.payment.sdk.flex.model.ScreenController
import com.yandex.payment.sdk.flex.model.ScreenControllerDelegate
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient

@NonPublicPaymentSdkDsl
internal class SubscribeBillsViewModel @Inject constructor(
    flexAdapter: FlexAdapter?,
    private val actionsHandlers: Map<
            @JvmSuppressWildcards FlexAction,
            @JvmSuppressWildcards FlexActionHandler<FlexAction>,
            >,
    private val eventReporter: ExtendedEventReporter,
    private val cardBindingRepository: CardBindingRepositoryImpl,
    screenControllerDelegate: ScreenControllerDelegate,
    private val okHttpClient: OkHttpClient,
    private val host: String
): ViewModel() {
    /**
     * Starts false; within this class it only ever becomes true, so a collector can treat true as
     * final.
     */
    val isClosed = MutableStateFlow(false)

    /**
     * Repeated closeScreen calls are harmless, since a StateFlow does not emit a value equal to
     * its current one.
     */
    private val screenController = object : ScreenController {
        override fun closeScreen() {
            isClosed.value = true
        }
    }
    /**
     * Must come after screenController: property initializers and init blocks run in source order,
     * so placed earlier this would pass null.
     */
    init {
        screenControllerDelegate.setDelegate(screenController)
    }

    companion object
}
