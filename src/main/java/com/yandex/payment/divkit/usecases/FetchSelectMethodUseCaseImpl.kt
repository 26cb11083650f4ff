/*
 * Builds the select-method card and reports the load to analytics. fetch sends the methods,
 * serialized with Gson, to the repository on dispatcher. On any exception it reports the error and
 * builds the bundled card, with rows placed after the asset's first item. Either way the templates
 * and cards are wrapped in a DivDataForRendering for the view model.
 */
package com.yandex.payment.divkit.usecases

import com.google.gson.Gson
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.common.Request
import com.yandex.payment.divkit.repository.DivKitRepository
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.select.DKPaymentMethods
import com.yandex.payment.divkit.select.DivDataForRendering
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Asks the render backend for the select card with the methods as its data; when that fails, the
 * bundled select_screen.json gets a row per method. A row's action is
 * "payment-sdk://select_method?index=N".
 */
internal class FetchSelectMethodUseCaseImpl(
    private val repository: DivKitRepository,
    private val assetReader: AssetReader,
    private val gson: Gson,
    private val resourceProvider: ResourceProvider,
    private val eventReporter: ExtendedEventReporter,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : FetchSelectMethodUsecase {

    override suspend fun fetch(methods: DKPaymentMethods): DivDataForRendering {
        // A single load event is built once; its start, asSuccess and asError reports all derive
        // from it, so they belong to the same load.
        val loadEvent = PaymentAnalytics.events.loadDivCard(DivCardForAnalytics.SELECT)
        eventReporter.reportEvent(loadEvent)
        val data = withContext(dispatcher) {
            try {
                // The methods go to the backend as Gson's JSON form of DKPaymentMethods, parsed
                // back into a JSONObject for the request.
                val request = Request(DivCardForAnalytics.SELECT, data = JSONObject(gson.toJson(methods)))
                val content = repository.fetchDivJson(request.toJson()) as JSONObject
                // Success is reported once the reply is a JSONObject, before its "templates" and
                // "card" are read.
                eventReporter.reportEvent(loadEvent.asSuccess())
                DivDataFromApi(content.getJSONObject("templates"), content.getJSONObject("card"))
            } catch (e: Exception) {
                // The exception's message is preferred; without one, its toString() is reported so
                // the error event is never empty.
                eventReporter.reportEvent(loadEvent.asError(e.message ?: e.toString()))
                predefined(methods)
            }
        }
        // Both paths end here, so the caller gets the same type whether the card came from the
        // backend or the asset.
        return DivDataForRendering(data.templates, data.cards)
    }

    private fun predefined(methods: DKPaymentMethods): DivDataFromApi {
        val json = assetReader.readAsset(SELECT_SCREEN)
        val card = json.getJSONObject("card")
        val rows = JSONArray()
        // Each row's index is its position in methods.items, so row N maps to
        // select_method?index=N and logs select_method_N.
        methods.items.forEachIndexed { index, method ->
            rows.put(
                JSONObject()
                    .put("type", "text")
                    .put("text", method.name)
                    .put("action", JSONObject()
                        .put("log_id", "select_method_$index")
                        .put("url", "payment-sdk://select_method?index=$index"))
            )
        }
        // The first item is kept, the rows follow it, and the rest come after. Items [header,
        // button] with two methods become [header, row0, row1, button]. The asset needs at least
        // one item, or items.get(0) throws JSONException.
        val items = card.getJSONArray("states").getJSONObject(0).getJSONObject("div").getJSONArray("items")
        val all = JSONArray().put(items.get(0))
        for (i in 0 until rows.length()) all.put(rows.get(i))
        for (i in 1 until items.length()) all.put(items.get(i))
        // Replaces the items array in place in the card, which is then returned with the asset's
        // templates.
        card.getJSONArray("states").getJSONObject(0).getJSONObject("div").put("items", all)
        return DivDataFromApi(json.getJSONObject("templates"), card)
    }

    private companion object {
        const val SELECT_SCREEN = "select_screen.json"
    }
}
