/*
 * Marker interface with no members, implemented by JasonScript and StringEvaluator.
 */
package jason.statham

interface JasonSource
