/*
 * Wraps another RouteHandler and returns the wrapped handler's result for its navigation calls,
 * adding commands before forward, overlay, showOverlay and showPopup. Before those four, it may
 * send a prefetch command for the query, then sends a promise registration for the query and
 * document pair, and only then delegates. backward, dismiss and hideOverlay pass straight through
 * with no commands. With a null channel no commands are sent, but navigation is still delegated.
 */
package flex.feature.navigation

import core.flex.preload.storage.DocumentEngineStorageImpl
import flex.command.CommandChannel
import flex.core.model.Action
import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.command.DocumentCommand
import flex.engine.command.EngineCommand
import flex.engine.command.parentAction.PromiseKey
import flex.feature.prefetch.document.action.PrefetchDocumentAction
import flex.feature.prefetch.document.action.PrefetchOnNavigationFeature
import flex.settings.FlexSettingsStorage

@OptIn(UseWithCaution::class)
internal class RouteHandlerDecorator(
    private val decorated: RouteHandler,
    private val channel: CommandChannel?,
) : RouteHandler {

    /**
     * Sends at most two commands, prefetch first and promise second. Both go through the nullable
     * channel, so a null channel skips them without error.
     */
    private fun prefetchAndRegisterPromise(query: DocumentQuery?, document: Document?) {
        // Prefetch needs all three conditions. First, the feature is enabled, using its default
        // when settings hold no entry. Second, a query is present. Third, storage does not already
        // contain that query. For example, a null query or an already stored query skips prefetch.
        // The enabled flag is invoked on every call, so it is read at navigation time.
        if (
            (FlexSettingsStorage.instance
                .getFeature(PrefetchOnNavigationFeature::class)
                ?: PrefetchOnNavigationFeature.default)
                .enabled
                .invoke() &&
            query != null &&
            !DocumentEngineStorageImpl.instance.contains(query)
        ) {
            channel?.send(DocumentCommand.DispatchAction(PrefetchDocumentAction(query, false, false)))
        }

        // Sent even when prefetch is skipped and even for a null query, keyed by whatever pair was
        // passed in.
        channel?.send(EngineCommand.RegisterEnginePromise(PromiseKey(query, document)))
    }

    /**
     * Pure delegation: backward triggers no prefetch and no promise.
     */
    override fun backward(animated: Boolean, customProps: Map<String, Any?>): Boolean {
        return decorated.backward(animated, customProps)
    }

    override fun dismiss(
        animated: Boolean,
        completionAction: Action?,
        customProps: Map<String, Any?>,
    ): Boolean {
        return decorated.dismiss(animated, completionAction, customProps)
    }

    override fun forward(
        query: DocumentQuery?,
        document: Document?,
        animated: Boolean,
        customProps: Map<String, Any?>,
    ): Boolean {
        // Both commands are sent before the wrapped handler is called.
        prefetchAndRegisterPromise(query, document)
        return decorated.forward(query, document, animated, customProps)
    }

    override fun overlay(
        query: DocumentQuery?,
        document: Document?,
        animated: Boolean,
        fullscreen: Boolean,
        customProps: Map<String, Any?>,
    ): Boolean {
        prefetchAndRegisterPromise(query, document)
        return decorated.overlay(query, document, animated, fullscreen, customProps)
    }

    override fun showOverlay(
        tag: String?,
        document: Document,
        customProps: Map<String, Any?>,
    ): Boolean {
        // showOverlay has no query, so prefetch is always skipped and only a promise keyed by the
        // document is registered.
        prefetchAndRegisterPromise(null, document)
        return decorated.showOverlay(tag, document, customProps)
    }

    override fun hideOverlay(tag: String?, withAnimation: Boolean, customProps: Map<String, Any?>): Boolean {
        return decorated.hideOverlay(tag, withAnimation, customProps)
    }

    override fun showPopup(
        query: DocumentQuery?,
        document: Document?,
        fullscreen: Boolean,
        closeOnTapOutside: Boolean,
        closeOnSlideDown: Boolean,
        dimBackground: Boolean,
        defaultHeight: Float?,
        shouldLoadByQuery: Boolean,
        customProps: Map<String, Any?>,
        completionAction: Action?,
    ): Boolean {
        prefetchAndRegisterPromise(query, document)
        return decorated.showPopup(
            query = query,
            document = document,
            fullscreen = fullscreen,
            closeOnTapOutside = closeOnTapOutside,
            closeOnSlideDown = closeOnSlideDown,
            dimBackground = dimBackground,
            defaultHeight = defaultHeight,
            shouldLoadByQuery = shouldLoadByQuery,
            customProps = customProps,
            completionAction = completionAction,
        )
    }

}
