/*
 * Builds the license DivKit card. load hands the SBP license request to the shared loader, with
 * buildLicenseData as the lambda for loadOrGetPredefine. That lambda reads the bundled
 * license.json on the injected dispatcher (IO by default). It fills the first four items of the
 * card's first state with localized strings, picking each string by the item's position. It then
 * splits the patched JSON into templates and card.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.license.LicenseResIdProvider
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

internal class FetchLicenseUseCaseImpl(
    private val assetReader: AssetReader,
    private val resourceProvider: ResourceProvider,
    private val loadUseCase: LoadUseCase,
    private val resIdProvider: LicenseResIdProvider,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : FetchLicenseUseCase {

    override suspend fun load(environment: DivParsingEnvironment): DivData {
        return loadUseCase.loadOrGetPredefine(
            environment,
            Request(DivCardForAnalytics.SBP_LICENSE)
        ) { buildLicenseData() }
    }

    private suspend fun buildLicenseData(): DivDataFromApi {
        val data = withContext(dispatcher) {
            assetReader.readAsset(LICENSE_FILE_NAME).apply {
                // getJSONObject and getJSONArray throw JSONException if "card", "states", the
                // first state, "div" or "items" is missing, so the asset must keep this shape.
                val states = getJSONObject("card").getJSONArray("states")
                val items = states
                    .getJSONObject(0)
                    .getJSONObject("div")
                    .getJSONArray("items")

                // Fill the predefined card's items with localized strings by position
                for (index in 0 until items.length()) {
                    // Entries that are not JSON objects are skipped, but they still use up their
                    // index, so the position-to-string mapping is unchanged.
                    val item = items[index] as? JSONObject ?: continue
                    // Only indices 0 to 3 are patched and any later items keep their asset text.
                    // For example, item 1 gets "body" set to the title string and item 3 gets
                    // "title" set to the subtitle string.
                    when (index) {
                        LINK_INDEX -> item.put(
                            STRING_ATTR,
                            resourceProvider.getString(resIdProvider.linkResId)
                        )
                        TITLE_INDEX -> item.put(
                            BODY_ATTR,
                            resourceProvider.getString(resIdProvider.titleResId)
                        )
                        BUTTON_INDEX -> item.put(
                            BODY_ATTR,
                            resourceProvider.getString(resIdProvider.buttonResId)
                        )
                        SUBTITLE_INDEX -> item.put(
                            TITLE_ATTR,
                            resourceProvider.getString(resIdProvider.subtitleResId)
                        )
                    }
                }
            }
        }
        // apply returns the JSON object it ran on, so data is the asset with the localized strings
        // already written in.
        val templates = data.getJSONObject(TEMPLATES_KEY)
        val card = data.getJSONObject(CARD_KEY)
        return DivDataFromApi(templates, card)
    }

    companion object {
        private const val LICENSE_FILE_NAME = "license.json"
        private const val TEMPLATES_KEY = "templates"
        private const val CARD_KEY = "card"

        private const val LINK_INDEX = 0
        private const val TITLE_INDEX = 1
        private const val BUTTON_INDEX = 2
        private const val SUBTITLE_INDEX = 3

        private const val STRING_ATTR = "text"
        private const val BODY_ATTR = "body"
        private const val TITLE_ATTR = "title"
    }
}
