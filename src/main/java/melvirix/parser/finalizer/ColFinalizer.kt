/*
 * Builds a Col from its parts and the tokens gathered for it: an optional size, a mode taken from
 * the second part, and a snapshot of the whole stack.
 */
package melvirix.parser.finalizer

import java.util.Collections
import melvirix.parser.token.Col
import melvirix.parser.token.MelvirixToken
import melvirix.parser.util.StackMode
import melvirix.parser.util.parseSize

internal fun finishCol(
    col: Col, tokenStack: List<MelvirixToken>
): Boolean {
    col.size = col.parts[0]?.parseSize()
    col.mode = StackMode.fromCode(col.parts[1])
    // Collections.copy needs a destination at least as long as the source, so the list is
    // pre-filled with nulls to tokenStack's size; items then stays unaffected by later changes to
    // tokenStack's list.
    val items = MutableList<MelvirixToken?>(tokenStack.size) { null }
    Collections.copy(items, tokenStack)
    col.items = items

    return true
}
