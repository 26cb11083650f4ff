package jason.statham

/**
 * Collects one JasonSpan for each source of a scenario.
 */
internal class SpanTrace : JasonTrace() {

    private val spans = mutableListOf<JasonSpan>()

    fun add(span: JasonSpan) {
        spans.add(span)
    }

    override fun getEvents(): List<*> {
        return spans.toList()
    }

}
