/*
 * Pairs a name with JasonCode as a JasonSource, like JasonScript.
 */
package jason.statham

data class StringEvaluator(
        val name: String,
        val code: JasonCode
) : JasonSource
