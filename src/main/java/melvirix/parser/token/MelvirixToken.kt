/*
 * Sealed base of all tokens; parts holds the raw, possibly null strings that each finalizer reads
 * by index.
 */
package melvirix.parser.token

sealed class MelvirixToken {
    var parts: Array<String?> = emptyArray()
}
