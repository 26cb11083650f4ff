package melvirix.render.mapper

import melvirix.parser.token.Theme
import melvirix.render.token.RendererTheme

internal object ThemeMapper {
    internal fun mapTheme(token: Theme): RendererTheme {
        // Name and size are required; count may stay null, which leaves the shimmer to the bone or
        // an inner theme.
        return RendererTheme(
            color = token.name!!,
            corners = token.size!!,
            shimmer = token.count,
            child = GenericMapper.mapToken(token.token!!)
        )
    }
}
