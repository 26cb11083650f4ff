/*
 * Converts a parsed Stack into a RendererStack whose children are the required items, mapped
 * through mapAll.
 */
package melvirix.render.mapper

import melvirix.parser.token.Stack
import melvirix.render.token.RendererStack

internal object StackMapper {
    internal fun mapStack(token: Stack): RendererStack {
        return RendererStack(children = GenericMapper.mapAll(token.items!!))
    }
}
