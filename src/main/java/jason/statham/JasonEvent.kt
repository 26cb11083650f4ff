package jason.statham

/**
 * An event a script sent with dispatch(name, data).
 */
data class JasonEvent(
        val name: String,
        val data: Any
)
