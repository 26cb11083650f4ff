/*
 * Builds the SBP bank select card. The banks go to the render backend as a JSON array. For the
 * bundled card, predefined appends one text row per bank to the asset's first state, each row with
 * a select_bank action carrying the bank's scheme.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.common.Request
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Asks the render backend for the bank select card with the banks as its data; when that fails,
 * the bundled sbp_screen.json gets a row per bank after its search field. A row's action is
 * "payment-sdk://select_bank?scheme=S".
 */
internal class FetchSbpScreenUseCaseImpl(
    private val assetReader: AssetReader,
    private val resourceProvider: ResourceProvider,
    private val loadUseCase: LoadUseCase,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : FetchSbpScreenUseCase {

    override suspend fun fetchSbpScreen(
        banks: List<BankAppInfo>,
        divParsingEnvironment: DivParsingEnvironment,
    ): DivData = loadUseCase.loadOrGetPredefine(
        divParsingEnvironment,
        Request(DivCardForAnalytics.BANK_SELECT, data = JSONObject().put("banks", banksJson(banks)))
    ) {
        // The lambda runs predefined on dispatcher, IO by default, so the asset read and JSON
        // edits stay off the caller's thread.
        withContext(dispatcher) { predefined(banks) }
    }

    /**
     * Keeps the list's order. Two banks give [{"name": n1, "scheme": s1}, {"name": n2, "scheme":
     * s2}]; an empty list gives [].
     */
    private fun banksJson(banks: List<BankAppInfo>): JSONArray {
        val array = JSONArray()
        banks.forEach { bank ->
            array.put(JSONObject().put("name", bank.name).put("scheme", bank.scheme))
        }
        return array
    }

    private fun predefined(banks: List<BankAppInfo>): DivDataFromApi {
        val json = assetReader.readAsset(SBP_SCREEN)
        val card = json.getJSONObject("card")
        // The asset is expected to have its rows at states[0].div.items; any step missing throws
        // JSONException.
        val container = card.getJSONArray("states").getJSONObject(0).getJSONObject("div")
        val items = container.getJSONArray("items")
        banks.forEach { bank ->
            items.put(
                JSONObject()
                    .put("type", "text")
                    .put("text", bank.name)
                    .put("action", JSONObject()
                        .put("log_id", "select_bank_${bank.scheme}")
                        .put("url", "payment-sdk://select_bank?scheme=${bank.scheme}"))
            )
        }
        // Uses the same card object that was edited in place above.
        return DivDataFromApi(json.getJSONObject("templates"), card)
    }

    private companion object {
        const val SBP_SCREEN = "sbp_screen.json"
    }
}
