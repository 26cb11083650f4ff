package jason.statham

/**
 * Receives the trace of every finished scenario.
 */
interface JasonReporter {

    fun report(trace: JasonTrace)

}
