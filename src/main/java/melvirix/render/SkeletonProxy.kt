/*
 * Carries the raw skeleton text, its parsed token and an optional color converter; equality and
 * hashing use only the raw text.
 */
package melvirix.render

import melvirix.parser.token.MelvirixToken

class SkeletonProxy(private val raw: String, val actual: MelvirixToken, val colorConverter: ((String) -> String?)?) {
    override fun equals(other: Any?): Boolean {
        return other is SkeletonProxy && other.raw == raw
    }

    override fun hashCode(): Int {
        return raw.hashCode()
    }
}
