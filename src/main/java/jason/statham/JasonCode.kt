package jason.statham

/**
 * Source text of a script or of an expression.
 */
data class JasonCode(
        val text: String
) {

    internal val chars: CharArray by lazy { text.toCharArray() }

}
