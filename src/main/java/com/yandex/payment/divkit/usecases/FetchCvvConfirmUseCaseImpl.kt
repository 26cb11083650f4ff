/*
 * Loads the CVV confirmation card as raw JSON on dispatcher. fetchDivJson sends the card's system
 * and suffix to the repository and returns its JSONObject. fetchFallbackDivJson reads only the
 * bundled asset, for callers that already know the backend card cannot be used.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.common.Request
import com.yandex.payment.divkit.cvv_confirm.CvvCardInfo
import com.yandex.payment.divkit.repository.DivKitRepository
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The backend's CVV card for the card's system and last digits; when the backend fails, the bundled
 * one.
 */
internal class FetchCvvConfirmUseCaseImpl(
    private val repository: DivKitRepository,
    private val assetReader: AssetReader,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : FetchCvvConfirmUseCase {

    override suspend fun fetchDivJson(cardInfo: CvvCardInfo): JSONObject = withContext(dispatcher) {
        try {
            // A reply that is not a JSONObject fails the cast with ClassCastException, which the
            // catch below also turns into the bundled card.
            repository.fetchDivJson(Request(DivCardForAnalytics.CVV, data = cardInfo.toJson()).toJson()) as JSONObject
        } catch (e: Exception) {
            // Any Exception, network or parsing, ends in the bundled card, so fetchDivJson returns
            // a card whenever the asset can be read.
            fallback()
        }
    }

    /**
     * Skips the repository entirely; cardInfo is not read on this path.
     */
    override suspend fun fetchFallbackDivJson(cardInfo: CvvCardInfo): JSONObject = withContext(dispatcher) {
        fallback()
    }

    /**
     * The asset is returned unchanged, so the bundled card is the same for every card system and
     * suffix.
     */
    private fun fallback(): JSONObject = assetReader.readAsset(CVV_SCREEN)

    /**
     * A card ending in 1234 gives {"card_system": <its system>, "card_suffix": "1234"} as the
     * request's data.
     */
    private fun CvvCardInfo.toJson(): JSONObject =
        JSONObject().put("card_system", cardSystem).put("card_suffix", cardSuffix)

    private companion object {
        const val CVV_SCREEN = "cvv_confirm_screen.json"
    }
}
