/*
 * Renders documents whose content is DivkitContent. createView builds a container view from a
 * context tied to the engine's lifecycle owner and visible-bounds source, then fills it through
 * update. Later documents reuse that view: update sets their div data on it.
 */
package flex.engine.render

import android.view.View
import android.view.ViewGroup
import com.yandex.div.DivDataTag
import core.divkit.container.DivViewContainer
import core.divkit.wrap.Div2ContextProvider
import core.divkit.wrap.factory.Div2ViewFactory
import flex.content.model.DivkitContent
import flex.core.model.Document
import flex.engine.EngineContext

/**
 * Shows DivkitContent in a Div2View built by Div2ViewFactory.
 */
class DivkitContentRenderer(
    private val div2ContextProvider: Div2ContextProvider,
) : ContentRenderer {

    override fun canRender(document: Document): Boolean = document.content is DivkitContent

    override fun createView(container: ViewGroup, document: Document, engineContext: EngineContext): View {
        val div2Context = div2ContextProvider.provide(container.context, engineContext.viewLifecycleOwner)
        // Full parent width, height wrapping the content.
        val view = Div2ViewFactory(engineContext.visibleBoundsAware).createContainer(
            div2Context,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // The first fill goes through the same path as later updates; its result is not checked
        // here.
        update(view, document, engineContext)
        return view
    }

    override fun update(view: View, document: Document, engineContext: EngineContext): Boolean {
        // False for other content or a view of another type, which makes the engine build a new
        // view.
        val content = document.content as? DivkitContent ?: return false
        val divView = (view as? DivViewContainer)?.divView ?: return false
        // The tag is divDataTag when given, else the hash of the data's source as a string.
        divView.setData(content.divData.divData, DivDataTag(content.divDataTag ?: content.divData.source.hashCode().toString()))
        return true
    }
}
