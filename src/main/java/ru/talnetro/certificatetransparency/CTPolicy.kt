package ru.talnetro.certificatetransparency

import java.security.cert.X509Certificate

/**
 * Turns per-log SCT results into one verdict for the certificate. The map is keyed by log server,
 * so each log contributes one result.
 */
interface CTPolicy {
    /**
     * You may implement this interface to provide your own Policy for evaluating between Log List and [VerificationResult]
     *
     * @param leafCertificate - a [X509Certificate] of current host to verify
     * @param sctResults - a [Map] [LogServer] to [SctVerificationResult] pair of all the LogServer's and their verificationResults
     * @return - the [VerificationResult] for the host under your policy
     */
    fun evaluate(
        leafCertificate: X509Certificate,
        sctResults: Map<out LogServer, SctVerificationResult>
    ): VerificationResult
}
