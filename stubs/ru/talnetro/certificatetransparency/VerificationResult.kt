// Stand-in for the certificate transparency library's results, which can't be had here.
package ru.talnetro.certificatetransparency

sealed class VerificationResult {
    sealed class Success : VerificationResult() {
        data class Trusted(val scts: Map<String, SctVerificationResult>) : Success()
        data class InsecureConnection(val host: String) : Success()
        data class DisabledForHost(val host: String) : Success()
    }

    sealed class Failure : VerificationResult() {
        object NoCertificates : Failure()
        object NoScts : Failure()
        data class TooFewSctsTrusted(val scts: Map<String, SctVerificationResult>, val minSctCount: Int) : Failure()
        data class LogServersFailed(val reason: String) : Failure()
    }
}

sealed class SctVerificationResult {
    object Valid : SctVerificationResult()

    sealed class Invalid : SctVerificationResult() {
        object FailedVerification : Invalid()
        object NoLogServerFound : Invalid()
        data class FutureTimestamp(val timestamp: Long) : Invalid()
    }
}

/**
 * One certificate transparency log: its id and public key, DER encoded.
 */
data class LogServer(val id: String, val key: ByteArray, val validUntil: Long? = null)
