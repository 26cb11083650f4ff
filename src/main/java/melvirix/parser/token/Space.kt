/*
 * Holds only a size, which finishSpace either sets or fails on.
 */
package melvirix.parser.token

import melvirix.parser.util.Size

class Space : MelvirixToken() {
    var size: Size? = null
        internal set
}
