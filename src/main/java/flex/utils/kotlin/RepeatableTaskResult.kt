package flex.utils.kotlin

/**
 * One attempt's outcome: the value the task returned and the zero-based attempt it came from.
 */
data class RepeatableTaskResult<out T>(
    val value: T,
    val attempt: Int,
)
