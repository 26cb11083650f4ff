package jason.statham

import jason.statham.interpreter.Context
import jason.statham.interpreter.Interpreter
import jason.statham.interpreter.expression.None
import jason.statham.model.JasonState

/**
 * Runs scripts over a state. A run either finishes and gives the new state with the dispatched
 * events, or throws JasonException and leaves the caller's state as it was. One actor runs one
 * scenario at a time.
 */
class JasonActor(
        private val printer: JasonPrinter? = null,
        private val debugger: JasonDebugger? = null
) {

    private val context = Context()

    private val interpreter = Interpreter(context)

    /**
     * resources are read by scripts as $name; reporter gets the timings of the sources.
     */
    @Synchronized
    fun perform(
            scenario: JasonScenario,
            state: JasonState,
            resources: Map<String, Any> = emptyMap(),
            reporter: JasonReporter? = null
    ): JasonResult {
        val trace = SpanTrace()
        context.reset(trace, printer, debugger, state, resources)
        var value: Any = None
        for (source in scenario.sources) {
            val start = System.nanoTime()
            val name = when (source) {
                is JasonScript -> {
                    value = interpreter.execute(source.name, source.code.chars)
                    source.name
                }
                is StringEvaluator -> {
                    value = interpreter.evaluate(source.name, source.code.chars)
                    source.name
                }
                else -> throw IllegalArgumentException("Unsupported source $source")
            }
            trace.add(JasonSpan(name, start, System.nanoTime()))
        }
        reporter?.report(trace)
        return JasonResult(context.state, context.getEvents(), value)
    }

    fun perform(script: JasonScript, state: JasonState, resources: Map<String, Any> = emptyMap()): JasonResult =
        perform(JasonScenario(script.name, listOf(script)), state, resources)

    /**
     * Gives the value of an expression such as load(["user", "name"]) + "!" over state.
     */
    fun evaluate(evaluator: StringEvaluator, state: JasonState, resources: Map<String, Any> = emptyMap()): Any =
        perform(JasonScenario(evaluator.name, listOf(evaluator)), state, resources).value

}
