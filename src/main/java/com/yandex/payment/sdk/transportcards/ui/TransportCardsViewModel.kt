package com.yandex.payment.sdk.transportcards.ui

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.error.FlexErrorViewBinding
import com.yandex.payment.sdk.flex.actions.FlexActionHandler
import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocksResult
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocksResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

internal class TransportCardsViewModel(
    flexAdapter: FlexAdapter?,
    private val actionsHandlers: Map<FlexAction, FlexActionHandler<FlexAction>>,
    private val eventReporter: ExtendedEventReporter,
    private val cardBindingRepository: CardBindingRepositoryImpl,
    private val okHttpClient: OkHttpClient,
    private val host: String
) : ViewModel() {

    // Never assigned, so every call that would go to the adapter does nothing.
    private val flexAdapter: FlexAdapter? = null

    fun init(
        activity: AppCompatActivity,
        container: ViewGroup,
        isLightTheme: Boolean,
        isDebug: Boolean,
        deeplink: String,
        isNfcSupported: Boolean,
        body: String,
        errorBinding: FlexErrorViewBinding
    ) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The anonymous TypeToken subclass keeps the generic Map type at runtime, which a
            // plain class token would lose to erasure. Gson reads JSON numbers in such a map as
            // Double, so 3 comes back as 3.0. Malformed JSON throws here, before the adapter
            // check.
            val mapBody: Map<String, Any> = Gson().fromJson(body, object : TypeToken<Map<String, Any>>() {}.type)
            if (flexAdapter == null) return@launch
        }
    }

    fun onReadBlocksResult(blocks: ReadBlocksResult): Unit? = null

    fun onWriteBlocksResult(blocks: WriteBlocksResult): Unit? = null

    fun reset() {
    }

    fun setActive(isActive: Boolean) {
    }

    fun release() {
    }

    companion object
}
