/*
 * Builds a div custom-container adapter from a set of view configurations. It indexes every
 * configuration by each custom type that configuration lists, then answers type checks and view
 * creation from that index.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview

import android.view.View
import com.yandex.div.core.DivCustomContainerViewAdapter
import com.yandex.div.core.view2.Div2View
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration
import com.yandex.fintechsdk.core.bdui.api.customview.factory.CustomViewFactoryDelegateCreator
import com.yandex.fintechsdk.core.utils.api.json.toJsonElement
import com.yandex.fintechsdk.core.utils.api.json.toMap
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import javax.inject.Inject

/**
 * A custom div goes to the first configuration that lists its type.
 */
internal class CustomViewFactoryDelegateCreatorImpl @Inject constructor() : CustomViewFactoryDelegateCreator {

    override fun create(configurations: Collection<CustomViewConfiguration>): DivCustomContainerViewAdapter {
        val byType = LinkedHashMap<String, CustomViewConfiguration>()
        configurations.forEach { configuration ->
            configuration.customTypes.forEach { type -> byType.getOrPut(type) { configuration } }
        }
        return object : DivCustomContainerViewAdapter {
            override fun isCustomTypeSupported(type: String): Boolean = type in byType

            override fun createView(customType: String, customProps: JSONObject?, divView: Div2View): View? {
                // An unsupported type yields no view rather than an exception.
                val configuration = byType[customType] ?: return null
                // Props are converted from org.json to a kotlinx JsonObject. Null props, or a
                // conversion that does not give an object, reach the configuration as null.
                val props = customProps?.toMap()?.toJsonElement() as? JsonObject
                return configuration.createView(divView.context, customType, props)
            }
        }
    }
}
