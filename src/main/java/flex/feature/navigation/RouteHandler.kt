package flex.feature.navigation

import flex.core.model.Action
import flex.core.model.Document
import flex.core.query.DocumentQuery

/**
 * Navigation entry points, each returning a Boolean result. Query and document are both nullable
 * on forward, overlay and showPopup, while showOverlay requires a document. The child attach and
 * detach methods default to false, so implementations that do not override them report that they
 * cannot attach or detach.
 */
interface RouteHandler {

    /**
     * "backward" navigation method; takes no query, document or completion action.
     */
    fun backward(animated: Boolean, customProps: Map<String, Any?>): Boolean

    /**
     * "dismiss" navigation method
     *
     * @param completionAction [Action] that must be executed when modal screen
     * will be hidden
     */
    fun dismiss(
        animated: Boolean,
        completionAction: Action?,
        customProps: Map<String, Any?>,
    ): Boolean

    /**
     * "forward" navigation method
     */
    fun forward(
        query: DocumentQuery?,
        document: Document?,
        animated: Boolean,
        customProps: Map<String, Any?>,
    ): Boolean

    /**
     * "overlay" navigation method
     */
    fun overlay(
        query: DocumentQuery?,
        document: Document?,
        animated: Boolean,
        fullscreen: Boolean,
        customProps: Map<String, Any?>,
    ): Boolean

    /**
     * "showOverlay" navigation method
     */
    fun showOverlay(
        tag: String?,
        document: Document,
        customProps: Map<String, Any?>,
    ): Boolean

    /**
     * "hideOverlay" navigation method
     */
    fun hideOverlay(
        tag: String?,
        withAnimation: Boolean,
        customProps: Map<String, Any?>,
    ): Boolean

    /** "showPopup" navigation method */
    fun showPopup(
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
    ): Boolean

    /**
     * Attach to [parentContainerId] child [RouteHandler] which respond to [childContainerId]
     *
     * @return true - if can attach
     *         false - if not
     */
    fun attachChildRouteHandler(parentContainerId: Int, childContainerId: Int): Boolean = false
    /**
     * Detach child [RouteHandler]
     *
     * @return true - if can detach
     *         false - if not
     */
    fun detachChildRouteHandler(): Boolean = false
}
