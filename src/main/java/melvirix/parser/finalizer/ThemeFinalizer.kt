/*
 * Fills a Theme from its parts and binds the last stacked token as its content.
 */
package melvirix.parser.finalizer

import melvirix.parser.exception.TokenFinalizationException
import melvirix.parser.token.MelvirixToken
import melvirix.parser.token.Theme
import melvirix.parser.util.parseSize

internal fun finishTheme(
    theme: Theme, tokenStack: List<MelvirixToken>
): Boolean {
    // Name and size are required and count is optional; a non-numeric count throws
    // NumberFormatException from toInt.
    theme.name = theme.parts[0] ?: throw TokenFinalizationException(theme)
    theme.size = theme.parts[1]?.parseSize() ?: throw TokenFinalizationException(theme)
    theme.count = theme.parts[2]?.toInt()
    // Checked last, so an empty tokenStack throws only after name, size and count are assigned.
    theme.token = tokenStack.lastOrNull() ?: throw TokenFinalizationException(theme)

    return true
}
