/*
 * Converts a parsed Padded into a RendererPadded. It passes size, top, bottom and left padding as
 * the positional first to fourth values, and maps the required inner token.
 */
package melvirix.render.mapper

import melvirix.parser.token.Padded
import melvirix.render.token.RendererPadded

internal object PaddedMapper {
    internal fun mapPadded(token: Padded): RendererPadded {
        return RendererPadded(
            first = token.size!!,
            second = token.topPadding,
            third = token.bottomPadding,
            fourth = token.leftPadding,
            child = GenericMapper.mapToken(token = token.token!!)
        )
    }
}
