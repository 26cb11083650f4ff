/*
 * Resolves a Padded token into a required size, up to three optional paddings and the last stacked
 * token as its child, then checks how many leading parts were given.
 */
package melvirix.parser.finalizer

import melvirix.parser.exception.TokenFinalizationException
import melvirix.parser.token.Padded
import melvirix.parser.token.MelvirixToken
import melvirix.parser.util.parseSize

internal fun finishPadded(
    padded: Padded, tokenStack: List<MelvirixToken>
): Boolean {
    padded.size = padded.parts[0]?.parseSize() ?: throw TokenFinalizationException(padded)
    padded.topPadding = padded.parts[1]?.parseSize()
    padded.bottomPadding = padded.parts[2]?.parseSize()
    padded.leftPadding = padded.parts[3]?.parseSize()

    // An empty tokenStack throws here, before the parts-count check runs.
    padded.token = tokenStack.lastOrNull() ?: throw TokenFinalizationException(padded)

    // Trailing nulls are ignored, so [a, b, null, null] counts as 2 and passes, while [a, null, c,
    // null] counts as 3 and fails with IllegalArgumentException; the fields above are already
    // assigned when it fails.
    require(padded.parts.trimEnd().size == 1 || padded.parts.trimEnd().size == 2 || padded.parts.trimEnd().size == 4) {
        "Token invariants were not satisfied"
    }

    return true
}

/**
 * Drops only trailing nulls; nulls before the last non-null entry stay, and an empty or all-null
 * array gives an empty list.
 */
private fun Array<String?>.trimEnd(): List<String?> {
    return reversed().dropWhile { it == null }.reversed()
}
