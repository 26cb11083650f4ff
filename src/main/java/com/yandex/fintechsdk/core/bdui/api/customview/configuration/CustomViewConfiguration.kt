package com.yandex.fintechsdk.core.bdui.api.customview.configuration

import android.content.Context
import android.view.View
import kotlinx.serialization.json.JsonObject

/**
 * One kind of custom view a BDUI document may hold: the custom div types it draws and the view it
 * makes for such a div from the div's custom properties.
 */
interface CustomViewConfiguration {

    val customTypes: Set<String>

    /**
     * Called only for a type in [customTypes]; [customProps] is null when the div has none.
     */
    fun createView(context: Context, customType: String, customProps: JsonObject?): View
}
