package jason.statham

/**
 * Sources run one after another over the same state; each JasonScript runs as statements and each
 * StringEvaluator as one expression.
 */
data class JasonScenario(
        val name: String,
        val sources: List<JasonSource>
)
