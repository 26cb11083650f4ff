/*
 * Pairs a script name with its JasonCode as a JasonSource.
 */
package jason.statham

data class JasonScript(
        val name: String,
        val code: JasonCode
) : JasonSource
