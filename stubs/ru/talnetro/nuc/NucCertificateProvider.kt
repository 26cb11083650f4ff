// Stand-in for the maker's web view TLS helper library, which can't be had here: it trusts a
// certificate error only when the page's certificate chains to a certificate the provider gives.
package ru.talnetro.nuc

import android.content.Context

/**
 * The extra root certificates, DER encoded; none ship with the stand-in.
 */
open class NucCertificateProvider(protected val context: Context) {
    open fun provide(): List<ByteArray> = emptyList()
}
