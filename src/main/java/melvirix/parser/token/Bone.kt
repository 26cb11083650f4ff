/*
 * Holds the sizes finishBone parses; each stays null until then, and only module code can set
 * them.
 */
package melvirix.parser.token

import melvirix.parser.util.Size

class Bone : MelvirixToken() {
    var size: Size? = null
        internal set

    var startSize: Size? = null
        internal set

    var endSize: Size? = null
        internal set
}
