// Stand-in for DivKit's DivConfiguration (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core

import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div.core.font.DivTypefaceProvider
import com.yandex.div.core.images.DivImageLoader

class DivConfiguration private constructor(
    val imageLoader: DivImageLoader?,
    val actionHandler: DivActionHandler,
    val divVariableController: DivVariableController,
    val typefaceProvider: DivTypefaceProvider?,
    val extensionHandlers: List<DivExtensionHandler>,
    val divCustomContainerViewAdapter: DivCustomContainerViewAdapter?,
    val additionalTypefaceProviders: Map<String, DivTypefaceProvider>,
) {
    /**
     * DivKit's own Builder requires a non-null image loader, while this stub's builder lets the
     * image loader be left out and defaults it to null.
     */
    class Builder(private val imageLoader: DivImageLoader? = null) {
        private var actionHandler: DivActionHandler = DivActionHandler()
        private var variableController: DivVariableController? = null
        private var typefaceProvider: DivTypefaceProvider? = null
        private val extensions = mutableListOf<DivExtensionHandler>()
        private var customContainerViewAdapter: DivCustomContainerViewAdapter? = null
        private var additionalTypefaceProviders: Map<String, DivTypefaceProvider> = emptyMap()

        fun actionHandler(handler: DivActionHandler) = apply { actionHandler = handler }

        fun divVariableController(controller: DivVariableController) = apply { variableController = controller }

        fun typefaceProvider(provider: DivTypefaceProvider) = apply { typefaceProvider = provider }

        fun extension(handler: DivExtensionHandler) = apply { extensions.add(handler) }

        fun divCustomContainerViewAdapter(adapter: DivCustomContainerViewAdapter) =
            apply { customContainerViewAdapter = adapter }

        /**
         * Typefaces for the font families a card names, by family.
         */
        fun additionalTypefaceProviders(providers: Map<String, DivTypefaceProvider>) =
            apply { additionalTypefaceProviders = providers }

        /**
         * Two switches the payment SDK sets under these names only; this stand-in draws the same either way.
         */
        fun g(enabled: Boolean) = this

        fun i(enabled: Boolean) = this

        fun build() = DivConfiguration(
            imageLoader = imageLoader,
            actionHandler = actionHandler,
            divVariableController = variableController ?: DivVariableController(),
            typefaceProvider = typefaceProvider,
            extensionHandlers = extensions.toList(),
            divCustomContainerViewAdapter = customContainerViewAdapter,
            additionalTypefaceProviders = additionalTypefaceProviders,
        )
    }
}
