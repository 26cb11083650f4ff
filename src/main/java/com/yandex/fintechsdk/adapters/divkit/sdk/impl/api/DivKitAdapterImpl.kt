/*
 * Turns a loaded DivKit JSON document into a rendered view and passes its custom actions to the
 * SDK's handlers. initialize has to run first, since loadDivJson reads the stored dependencies.
 * loadDivJson then parses any templates, binds the card to a new Div2View whose configuration
 * carries an ActionHandler, and returns that view wrapped in a Result.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.impl.api

import android.view.View
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.DivViewFacade
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitAdapter
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitDependencies
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivView
import com.yandex.fintechsdk.adapters.divkit.sdk.api.loader.DivViewJsonLoader
import com.yandex.fintechsdk.core.divkit.api.action.DivAction
import com.yandex.fintechsdk.core.divkit.api.action.DivActionExecutor
import com.yandex.fintechsdk.core.divkit.api.action.DivExpressionResolver
import com.yandex.div.core.DivActionHandler as DivKitActionHandler
import com.yandex.div2.DivAction as DivKitAction
import com.yandex.div2.DivData

/**
 * Renders a loaded DivKit document into a [Div2View]. A custom action is handed to the handler
 * registered under its name: the host of its url (`div-action://analytics`), else its log id.
 */
internal class DivKitAdapterImpl : DivKitAdapter {

    private var dependencies: DivKitDependencies? = null

    override fun initialize(dependencies: DivKitDependencies) {
        this.dependencies = dependencies
    }

    override suspend fun loadDivJson(jsonLoader: DivViewJsonLoader): DivView {
        val dependencies = checkNotNull(dependencies) { "DivKitAdapter used before initialize" }
        // mapCatching passes a failed load through unchanged, and any exception thrown below,
        // including the check, becomes a failed Result.
        return jsonLoader.load().mapCatching { json ->
            val environment = DivParsingEnvironment(logger = ParsingErrorLogger.LOG)
            json.optJSONObject("templates")?.let(environment::parseTemplates)
            // A document with no "card" key is used as the card itself.
            val card = json.optJSONObject("card") ?: json
            val configuration = DivConfiguration.Builder()
                .actionHandler(ActionHandler(dependencies))
                .build()
            val view = Div2View(Div2Context(dependencies.applicationContext, configuration))
            // When setData returns false, the check throws, so the Result fails; the card's log_id
            // serves as the data tag.
            check(view.setData(DivData(environment, card), DivDataTag(card.optString("log_id")))) {
                "DivKit document has nothing to show"
            }
            view as View
        }
    }

    private class ActionHandler(
        private val dependencies: DivKitDependencies,
    ) : DivKitActionHandler(), DivActionExecutor, DivExpressionResolver {

        override fun handleAction(action: DivKitAction, view: DivViewFacade): Boolean {
            val name = action.url?.host ?: action.logId
            // An action whose name has no registered handler falls back to DivKit's default
            // handling.
            val handler = dependencies.divActionHandlers[name] ?: return super.handleAction(action, view)
            val payload = action.payload
            // Copies the payload's top-level keys and values into a map; with no payload, the map
            // is empty.
            val params = payload?.keys()?.asSequence()?.associateWith { key -> payload.opt(key) }.orEmpty()
            // This handler is passed as both the executor and the expression resolver; returning
            // true tells DivKit the action was consumed.
            handler.handleAction(this, DivAction(payload = params, type = name), this)
            return true
        }
    }
}
