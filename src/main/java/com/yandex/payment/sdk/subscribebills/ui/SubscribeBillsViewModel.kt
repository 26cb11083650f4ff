package com.yandex.payment.sdk.subscribebills.ui

import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.flex.api.FlexAdapter
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl
import com.yandex.payment.sdk.flex.model.ScreenController
import com.yandex.payment.sdk.flex.model.ScreenControllerDelegate
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import okhttp3.OkHttpClient

@NonPublicPaymentSdkDsl
internal class SubscribeBillsViewModel @Inject constructor(
    flexAdapter: FlexAdapter,
    private val actionsHandlers: Map<
            @JvmSuppressWildcards Class<out FlexAction>,
            @JvmSuppressWildcards FlexActionHandler<FlexAction>,
            >,
    private val eventReporter: ExtendedEventReporter,
    private val cardBindingRepository: CardBindingRepositoryImpl,
    screenControllerDelegate: ScreenControllerDelegate,
    private val okHttpClient: OkHttpClient,
    private val host: String
): ViewModel() {
    private val screenController = object : ScreenController {
    }
    /**
     * The delegate gets this controller when the ViewModel is built, before any caller can use it.
     */
    init {
        screenControllerDelegate.setScreenController(screenController)
    }

    companion object
}
