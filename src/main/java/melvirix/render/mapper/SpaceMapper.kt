/*
 * Converts a parsed Space into a RendererSpace and requires its size to be non-null.
 */
package melvirix.render.mapper

import melvirix.parser.token.Space
import melvirix.render.token.RendererSpace

internal object SpaceMapper {
    internal fun mapSpace(token: Space): RendererSpace {
        return RendererSpace(token.size!!)
    }
}
