package jason.statham

import jason.statham.model.JasonState

/**
 * Called at each breakpoint statement with the script name, the state so far and the script's
 * variables.
 */
interface JasonDebugger {

    fun debug(name: String, state: JasonState, variables: Map<String, Any>)

}
