/*
 * Builds the card-input DivKit screen. The request tells the render backend through "is_payment"
 * whether the card serves a payment. The lambda given to loadOrGetPredefine builds the bundled
 * card, and loadOrGetPredefine decides which of the two is returned.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.common.Request
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The card-input card from the render backend, told whether it serves a payment, or the bundled
 * card_input_screen.json when that fails.
 */
internal class FetchBindCardScreenUseCaseImpl(
    private val assetReader: AssetReader,
    private val resourceProvider: ResourceProvider,
    private val resIdProvider: BindResIdProvider,
    private val loadUseCase: LoadUseCase,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : FetchBindCardScreenUseCase {

    /**
     * isInitial goes to the backend as is_payment, for example {"is_payment": true}; the bundled
     * card does not depend on it.
     */
    override suspend fun fetchBindCardScreen(
        isInitial: Boolean,
        divParsingEnvironment: DivParsingEnvironment,
    ): DivData = loadUseCase.loadOrGetPredefine(
        divParsingEnvironment,
        Request(DivCardForAnalytics.BIND_CARD, data = JSONObject().put("is_payment", isInitial))
    ) {
        // The asset is read on dispatcher, which is IO unless a test passes another context, so
        // the file read stays off the caller's thread.
        withContext(dispatcher) {
            val json = assetReader.readAsset(CARD_INPUT_SCREEN)
            // The asset must hold "templates" and "card" objects; getJSONObject throws
            // JSONException when either is missing.
            DivDataFromApi(json.getJSONObject("templates"), json.getJSONObject("card"))
        }
    }

    private companion object {
        const val CARD_INPUT_SCREEN = "card_input_screen.json"
    }
}
