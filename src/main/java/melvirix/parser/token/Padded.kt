/*
 * Holds what finishPadded resolves: a size, three paddings and a child token.
 */
package melvirix.parser.token

import melvirix.parser.util.Size

class Padded : MelvirixToken() {
    var size: Size? = null
        internal set

    var topPadding: Size? = null
        internal set

    var bottomPadding: Size? = null
        internal set

    var leftPadding: Size? = null
        internal set

    /**
     * The last token on the stack when this Padded was finished.
     */
    var token: MelvirixToken? = null
        internal set
}
