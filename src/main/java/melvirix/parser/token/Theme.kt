/*
 * Holds a Theme's name, size, optional count and content token, each set by finishTheme.
 */
package melvirix.parser.token

import melvirix.parser.util.Size

class Theme : MelvirixToken() {
    var name: String? = null
        internal set

    var size: Size? = null
        internal set

    var count: Int? = null
        internal set

    var token: MelvirixToken? = null
        internal set
}
