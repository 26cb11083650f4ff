/*
 * Builds a Row from its parts and the tokens under it: an optional size, a mode from the second
 * part, and a copied list of every stacked token.
 */
package melvirix.parser.finalizer

import java.util.Collections
import melvirix.parser.token.Row
import melvirix.parser.token.MelvirixToken
import melvirix.parser.util.StackMode
import melvirix.parser.util.parseSize

internal fun finishRow(
    row: Row, tokenStack: List<MelvirixToken>
): Boolean {
    row.size = row.parts[0]?.parseSize()
    row.mode = StackMode.fromCode(row.parts[1])
    // Pre-filling with nulls gives Collections.copy the length it requires; the copy leaves items
    // unaffected by later edits to tokenStack's list.
    val items = MutableList<MelvirixToken?>(tokenStack.size) { null }
    Collections.copy(items, tokenStack)
    row.items = items

    return true
}
