/*
 * Produces the exit screen DivData by passing LoadUseCase.loadOrGetPredefine a Request tagged
 * DivCardForAnalytics.EXIT, plus a lambda that builds a predefined card. That predefined path
 * reads exit_screen.json on the injected dispatcher and walks card.states[0].div.items. It writes
 * in localized strings taken from ResourceProvider, using ids from ExitResIdProvider. It then
 * returns the templates and card objects as DivDataFromApi. isPaymentContext only chooses which
 * string fills the text item.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.payment.common.exit.ExitResIdProvider
import com.yandex.payment.divkit.AssetReader
import com.yandex.div2.DivData
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.common.Request
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

internal class FetchExitScreenUseCaseImpl(
    private val assetReader: AssetReader,
    private val resourceProvider: ResourceProvider,
    private val resIdProvider: ExitResIdProvider,
    private val loadUseCase: LoadUseCase,
    private val dispatcher: CoroutineContext = Dispatchers.IO
) : FetchExitScreenUseCase {

    /**
     * createFromPredefine is wrapped in a lambda, so the asset is read only when
     * loadOrGetPredefine invokes it.
     */
    override suspend fun fetch(isPaymentContext: Boolean, divParsingEnvironment: DivParsingEnvironment): DivData = loadUseCase.loadOrGetPredefine(
        divParsingEnvironment,
        Request(DivCardForAnalytics.EXIT)
    ) { createFromPredefine(isPaymentContext) }

    private suspend fun createFromPredefine(isPaymentContext: Boolean): DivDataFromApi {
        // The asset read and the JSON edits run on dispatcher, which is IO by default; the edits
        // change nested objects inside the returned root.
        val json = withContext(dispatcher) {
            val json = assetReader.readAsset("exit_screen.json")
            // Each step throws JSONException if its key is missing or states is empty, so the
            // asset must keep this shape.
            val exitScreen = json.getJSONObject("card")
                .getJSONArray("states").getJSONObject(0)
                .getJSONObject("div").getJSONArray("items")
            // Fills localized strings into the predefined layout: item 2 is a text, item 3 holds the buttons.
            for (i in 0 until exitScreen.length()) {
                val item = exitScreen.get(i)
                // Entries that are not objects, and any index other than 2 or 3, are left as they
                // are in the asset.
                if (item is JSONObject) {
                    when (i) {
                        2 -> {
                            // true puts the subtitleRes string into the text field, false puts the
                            // buttonRes string.
                            val text = if (isPaymentContext) {
                                resourceProvider.getString(resIdProvider.subtitleRes)
                            }
                            else {
                                resourceProvider.getString(resIdProvider.buttonRes)
                            }
                            item.put("text", text)
                        }
                        3 -> {
                            val buttons = item.getJSONArray("items")
                            for (j in 0 until buttons.length()) {
                                val button = buttons.get(j)
                                if (button is JSONObject) {
                                    // Button 0 gets the titleRes string and button 1 the iconRes
                                    // string; any further buttons keep the asset's buttonText.
                                    when (j) {
                                        0 -> button.put("buttonText", resourceProvider.getString(resIdProvider.titleRes))
                                        1 -> button.put("buttonText", resourceProvider.getString(resIdProvider.iconRes))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            json
        }
        // A missing templates or card key in the asset throws JSONException here.
        return DivDataFromApi(json.getJSONObject("templates"), json.getJSONObject("card"))
    }
}
