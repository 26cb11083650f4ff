/*
 * Builds the DivKit card that asks for the SBP challenge code. invoke turns the challenge into a
 * JSON data object and adds two localized texts to it. It then hands the request to
 * loadOrGetPredefine, with a lambda that reads the bundled card on dispatcher.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.common.Request
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads the challenger card from the render backend with the challenge as its data, or the bundled
 * sbp_challenger_screen.json when that fails.
 */
internal class FetchChallengerScreenUseCaseImpl(
    private val assetReader: AssetReader,
    private val resourceProvider: ResourceProvider,
    private val resIdProvider: ChallengerResIdProvider,
    private val loadUseCase: LoadUseCase,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : FetchChallengerScreenUseCase {

    override suspend fun invoke(
        challengeInfo: SbpChallengeInfo,
        token: PaymentMethod.SbpToken,
        divParsingEnvironment: DivParsingEnvironment,
    ): DivData {
        // The no-attempts title and subtitle are resolved to strings here, so the backend gets
        // ready texts rather than resource ids. The challenge method is sent as its toString()
        // value.
        val data = JSONObject()
            .put("method", challengeInfo.method.toString())
            .put("verification_id", challengeInfo.verificationId)
            .put("deny_resend_until", challengeInfo.denyResendUntilTs)
            .put("no_attempts_title", resourceProvider.getString(resIdProvider.noAttemptsTitle()))
            .put("no_attempts_subtitle", resourceProvider.getString(resIdProvider.noAttemptsSubtitle()))
        // Whichever card loadOrGetPredefine returns is returned as it is; the data object is not
        // applied to the bundled card.
        return loadUseCase.loadOrGetPredefine(
            divParsingEnvironment,
            Request(DivCardForAnalytics.SBP_CHALLENGER, data = data)
        ) {
            // Reading the asset runs on dispatcher, IO by default, so file access does not block
            // the caller.
            withContext(dispatcher) {
                val json = assetReader.readAsset(CHALLENGER_SCREEN)
                // The bundled file must hold "templates" and "card" objects, or getJSONObject
                // throws JSONException.
                DivDataFromApi(json.getJSONObject("templates"), json.getJSONObject("card"))
            }
        }
    }

    private companion object {
        const val CHALLENGER_SCREEN = "sbp_challenger_screen.json"
    }
}
