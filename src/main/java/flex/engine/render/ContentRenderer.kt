package flex.engine.render

import android.view.View
import android.view.ViewGroup
import flex.core.model.Document
import flex.engine.EngineContext

/**
 * Makes the view of one kind of document content. The engine asks each renderer in turn and uses
 * the first that takes the content.
 */
interface ContentRenderer {
    fun canRender(document: Document): Boolean

    /**
     * The view is not yet added to container; the engine adds it.
     */
    fun createView(container: ViewGroup, document: Document, engineContext: EngineContext): View

    /**
     * Shows a new document of the same kind in a view this renderer made; false makes the engine
     * build a new view.
     */
    fun update(view: View, document: Document, engineContext: EngineContext): Boolean = false
}
