/*
 * Loads the result screen card from the bundled result_screen.json. With updateTime false it goes
 * through the shared loader with the RESULT request and stores the result in cachedData. With
 * updateTime true it parses the asset directly and does not store it. Both paths return cachedData
 * when it is set, so updateTime only matters until the first successful non-updating fetch.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.common.Request
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchResultScreenUseCaseImpl(
    private val assetReader: AssetReader,
    private val loadUseCase: LoadUseCase,
    private val divParsingEnvironment: DivParsingEnvironment,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : FetchResultScreenUseCase {

    private var cachedData: DivData? = null

    override suspend fun fetch(updateTime: Boolean): DivData {
        return if (updateTime) {
            cachedData?.let { return it }
            // Parsed straight from the bundled asset; this result is not cached
            val data = loadResultData()
            // Templates must be registered in the environment before DivData is built, so the card
            // can resolve the templates it references.
            divParsingEnvironment.parseTemplates(data.templates)
            DivData(
                divParsingEnvironment,
                data.cards
            )
        } else {
            cachedData?.let { return it }
            val data = loadUseCase.loadOrGetPredefine(
                divParsingEnvironment,
                Request(DivCardForAnalytics.RESULT)
            ) { loadResultData() }
            cachedData = data
            data
        }
    }

    private suspend fun loadResultData(): DivDataFromApi {
        val json = withContext(coroutineContext) {
            assetReader.readAsset("result_screen.json")
        }
        // getJSONObject throws JSONException when "templates" or "card" is absent from the asset.
        return DivDataFromApi(json.getJSONObject("templates"), json.getJSONObject("card"))
    }
}
