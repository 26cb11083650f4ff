package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.cvv_confirm.CvvCardInfo
import org.json.JSONObject

internal interface FetchCvvConfirmUseCase {
    /**
     * The CVV card ("templates" and "card") from the render backend.
     */
    suspend fun fetchDivJson(cardInfo: CvvCardInfo): JSONObject

    /**
     * The bundled CVV card, for when the backend's cannot be shown.
     */
    suspend fun fetchFallbackDivJson(cardInfo: CvvCardInfo): JSONObject
}
