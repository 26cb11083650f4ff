/*
 * Sink for error reports. Each report has a type string and a description, plus an optional cause
 * and locator.
 */
package flex.health

interface ErrorReporter {
    fun reportError(
        errorType: String,
        description: String,
        cause: Throwable? = null,
        locator: String? = null,
    )

    /**
     * The default forwards to reportError: key becomes errorType, message becomes description, and
     * location becomes locator.
     */
    fun softError(
        key: String,
        message: String,
        location: String? = null,
        throwable: Throwable? = null,
    ) = reportError(errorType = key, description = message, cause = throwable, locator = location)
}
