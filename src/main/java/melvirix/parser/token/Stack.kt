/*
 * Holds the tokens copied from the stack by finishStack; null until finished.
 */
package melvirix.parser.token

class Stack : MelvirixToken() {
    var items: List<MelvirixToken?>? = null
        internal set
}
