// Stand-in for the maker's web view TLS helper library, which can't be had here: it trusts a
// certificate error only when the page's certificate chains to a certificate the provider gives.
package ru.talnetro.nuc

/**
 * Where the certificate transparency log list is fetched from; the stand-in has none.
 */
open class NucCTLogUrlProvider {
    open fun provide(): String? = null
}
