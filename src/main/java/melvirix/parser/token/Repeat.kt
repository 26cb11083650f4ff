/*
 * Holds a count and one token taken from the stack, both set by finishRepeat.
 */
package melvirix.parser.token

class Repeat : MelvirixToken() {
    var count: Int? = null
        internal set

    var token: MelvirixToken? = null
        internal set
}
