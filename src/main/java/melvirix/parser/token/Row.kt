/*
 * Same fields as Col, filled by finishRow; items allows nulls by type, though the copy fills every
 * slot.
 */
package melvirix.parser.token

import melvirix.parser.util.Size
import melvirix.parser.util.StackMode

class Row : MelvirixToken() {
    var size: Size? = null
        internal set

    var mode: StackMode? = null
        internal set

    var items: List<MelvirixToken?>? = null
        internal set
}
