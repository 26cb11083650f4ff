package jason.statham

/**
 * Raised for a script that cannot be read, a wrong argument, a failed assert or a throw statement.
 */
class JasonException(
        message: String,
        cause: Throwable? = null
) : RuntimeException(message, cause)
