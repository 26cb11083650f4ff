/*
 * Converts a parsed Row into a horizontal RendererRow. Size and mode carry over, and the required
 * items are mapped through GenericMapper.mapAll.
 */
package melvirix.render.mapper

import melvirix.parser.token.Row
import melvirix.render.token.RendererRow

internal object RowMapper {
    internal fun mapRow(token: Row): RendererRow {
        return RendererRow(
            size = token.size,
            mode = token.mode,
            children = GenericMapper.mapAll(token.items!!)
        )
    }
}
