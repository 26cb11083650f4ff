package jason.statham

import jason.statham.model.JasonState

/**
 * The state after a run, the events it dispatched and the value of its last source: what a script
 * returned, or what an expression evaluated to.
 */
data class JasonResult(
        val state: JasonState,
        val events: List<JasonEvent>,
        val value: Any
)
