package jason.statham.model

/**
 * A document state: the root object and the tags that mark parts of it. Both are immutable, so
 * every change makes a new state.
 */
data class JasonState(
        val root: JasonValue,
        val tags: JasonTags
)

fun emptyState(): JasonState = JasonState(emptyValue(), defaultTags())
