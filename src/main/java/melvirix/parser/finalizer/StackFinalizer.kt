/*
 * Gives a Stack a copy of every token collected for it; its parts are not read.
 */
package melvirix.parser.finalizer

import java.util.Collections
import melvirix.parser.token.MelvirixToken
import melvirix.parser.token.Stack

internal fun finishStack(
    stack: Stack, tokenStack: List<MelvirixToken>
): Boolean {
    // The null-filled list has the length Collections.copy needs to take every element of
    // tokenStack.
    val items = MutableList<MelvirixToken?>(tokenStack.size) { null }
    Collections.copy(items, tokenStack)
    stack.items = items

    return true
}
