package flex.parser

/**
 * A parse ends with the value or with the error that stopped it; it never throws.
 */
sealed class ParsingResult<out T> {
    data class Success<out T>(val value: T) : ParsingResult<T>()
    data class Fail<out T>(val error: Throwable) : ParsingResult<T>()
}
