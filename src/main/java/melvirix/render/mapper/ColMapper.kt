/*
 * Converts a parsed Col into a vertical RendererCol. Size and mode carry over, and the required
 * items are mapped through GenericMapper.mapAll.
 */
package melvirix.render.mapper

import melvirix.parser.token.Col
import melvirix.render.token.RendererCol

internal object ColMapper {
    internal fun mapCol(token: Col): RendererCol {
        return RendererCol(
            size = token.size,
            mode = token.mode,
            children = GenericMapper.mapAll(token.items!!)
        )
    }
}
