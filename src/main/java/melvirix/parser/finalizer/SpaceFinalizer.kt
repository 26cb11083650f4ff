/*
 * Reads a Space's size from its first part; as with Bone, tokenStack is unused and false is
 * returned.
 */
package melvirix.parser.finalizer

import melvirix.parser.exception.TokenFinalizationException
import melvirix.parser.token.Space
import melvirix.parser.token.MelvirixToken
import melvirix.parser.util.parseSize

internal fun finishSpace(
    space: Space, tokenStack: List<MelvirixToken>
): Boolean {
    // A null first part throws TokenFinalizationException.
    space.size = space.parts[0]?.parseSize() ?: throw TokenFinalizationException(space)

    return false
}
