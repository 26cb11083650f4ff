package jason.statham.model

/**
 * The root object of a state.
 */
data class JasonValue(
        val value: JasonObject
) {

    val node: JasonNode
        get() = value

}

fun emptyValue(): JasonValue = JasonValue(JasonObject(emptyMap()))
