/*
 * Holds a Col's size, mode and items as set by finishCol; the internal setters leave these
 * read-only outside the module.
 */
package melvirix.parser.token

import melvirix.parser.util.Size
import melvirix.parser.util.StackMode

class Col : MelvirixToken() {
    var size: Size? = null
        internal set

    var mode: StackMode? = null
        internal set

    var items: List<MelvirixToken?>? = null
        internal set
}
