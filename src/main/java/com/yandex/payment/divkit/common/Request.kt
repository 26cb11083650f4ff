/*
 * Holds one card request and serializes it into the JSON body that LoadUseCase sends to the
 * repository.
 */
package com.yandex.payment.divkit.common

import com.yandex.payment.divkit.toTemplateNames
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import java.util.Locale
import org.json.JSONObject

class Request(
    val template: DivCardForAnalytics,
    private val lang: String = Locale.getDefault().language,
    private val data: JSONObject = JSONObject()
) {
    /**
     * The defaults are evaluated when the Request is built, not on each toJson call. An empty data
     * object still yields a "data" key.
     */
    fun toJson(): JSONObject {
        return JSONObject()
            .put("template", template.toTemplateNames().value)
            .put("lang", lang)
            .put("data", data)
    }
}
