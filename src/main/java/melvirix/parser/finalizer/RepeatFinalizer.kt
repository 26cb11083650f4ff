/*
 * Sets a Repeat's count from its first part and takes the last stacked token as the token it
 * holds.
 */
package melvirix.parser.finalizer

import melvirix.parser.exception.TokenFinalizationException
import melvirix.parser.token.Repeat
import melvirix.parser.token.MelvirixToken

internal fun finishRepeat(
    repeat: Repeat, tokenStack: List<MelvirixToken>
): Boolean {
    // A missing part throws TokenFinalizationException, but a non-numeric one throws
    // NumberFormatException from toInt.
    repeat.count = repeat.parts[0]?.toInt() ?: throw TokenFinalizationException(repeat)
    repeat.token = tokenStack.lastOrNull() ?: throw TokenFinalizationException(repeat)
    return true
}
