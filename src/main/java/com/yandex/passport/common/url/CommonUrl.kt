package com.yandex.passport.common.url

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A url kept as its string; the parts are read through [Uri].
 */
@Parcelize
@Serializable
@JvmInline
value class CommonUrl(val urlString: String) : Parcelable {

    val uri: Uri
        get() = Uri.parse(urlString)

    val host: String
        get() = uri.host.orEmpty()

    val path: String?
        get() = uri.path

    val scheme: String?
        get() = uri.scheme

    fun toUri(): Uri = uri

    fun getQueryParameter(name: String): String? = uri.getQueryParameter(name)

    fun getBooleanQueryParameter(name: String, defaultValue: Boolean): Boolean =
        uri.getBooleanQueryParameter(name, defaultValue)

    /**
     * Reads a parameter of the fragment, written like a query: "#a=1&b=2".
     */
    fun getFragmentParameter(name: String): String? {
        val fragment = uri.fragment ?: return null
        return Uri.parse("scheme://host/?$fragment").getQueryParameter(name)
    }

    /**
     * A web address with a host: what the SDK opens or shows.
     */
    fun isValid(): Boolean = (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()

    /**
     * The address as a person reads it: no scheme, and no slash at the end.
     */
    fun toDisplayString(): String = (uri.host.orEmpty() + uri.path.orEmpty()).trimEnd('/')

    /**
     * The address for logs: its query and fragment, which may hold tokens, are left out.
     */
    fun toLogString(): String = uri.buildUpon().clearQuery().fragment(null).build().toString()

    /**
     * The same address without the query parameter [name]; the other parameters keep their order.
     */
    fun removeQueryParameter(name: String): CommonUrl {
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != name }.forEach { parameter ->
            uri.getQueryParameters(parameter).forEach { builder.appendQueryParameter(parameter, it) }
        }
        return from(builder.build())
    }

    override fun toString(): String = urlString

    companion object {
        fun from(urlString: String): CommonUrl = CommonUrl(urlString)

        fun from(uri: Uri): CommonUrl = CommonUrl(uri.toString())

        fun fromString(urlString: String): CommonUrl = CommonUrl(urlString)

        fun fromUrl(urlString: String): CommonUrl = CommonUrl(urlString)

        fun fromUri(uri: Uri): CommonUrl = CommonUrl(uri.toString())

        fun getHost(url: CommonUrl): String = url.host

        fun getPath(url: CommonUrl): String? = url.path

        fun getScheme(url: CommonUrl): String? = url.scheme

        /**
         * The parts of an address given as text; an address without one gives "".
         */
        fun getHost(url: String): String = Uri.parse(url).host.orEmpty()

        fun getScheme(url: String): String = Uri.parse(url).scheme.orEmpty()

        fun toUri(url: CommonUrl): Uri = url.uri

        /**
         * The url with its scheme and host lowercased and no slash at the end, so that two
         * spellings of one address compare equal.
         */
        fun normalize(urlString: String): String {
            val uri = Uri.parse(urlString)
            return uri.buildUpon()
                .scheme(uri.scheme?.lowercase())
                .encodedAuthority(uri.encodedAuthority?.lowercase())
                .build()
                .toString()
                .trimEnd('/')
        }

        fun getQueryParameter(url: CommonUrl, name: String): String? = url.getQueryParameter(name)

        fun getFragmentParameter(url: CommonUrl, name: String): String? = url.getFragmentParameter(name)

        fun getBooleanQueryParameter(url: CommonUrl, name: String, defaultValue: Boolean): Boolean =
            url.getBooleanQueryParameter(name, defaultValue)
    }
}
