package ru.talnetro.certificatetransparency

/**
 * Interface to implement for custom logging of [VerificationResult]
 */
fun interface CTLogger {
    /**
     * Receives each checked host with its result; a lambda can implement it.
     */
    fun logResult(host: String, result: VerificationResult)
}
