package com.yandex.passport.sloth.url

import com.yandex.passport.sloth.data.SlothParams

internal class SlothBundleCache(private val params: SlothParams) {
    /** Returns the local bundle path for a known static URL, or null when caching is off or the URL is unknown. */
    fun getCachedUrl(url: String): String? {
        // The flag is read on every call, not once at construction.
        return if (params.webProperties.useBundleCache) {
            urlMappings[url]
        } else {
            null
        }
    }

    internal companion object {
        /**
         * Keys are full https URLs matched exactly, so any variant such as a query string or
         * another scheme returns null; values are scheme-less relative paths.
         */
        private val urlMappings: Map<String, String> = mapOf(
            "https://yastatic.net/react/17.0.2/react-with-dom-and-polyfills.min.js" to "yastatic.net/react/17.0.2/react-with-dom-and-polyfills.min.js",
            "https://yastatic.net/s3/passport-static/pwl/_/fonts/yango-headline-multi.woff" to "yastatic.net/s3/passport-static/pwl/fonts/yango-headline-multi.woff",
            "https://yastatic.net/s3/home/fonts/ys/1/text-regular.woff2" to "yastatic.net/s3/home/fonts/ys/1/text-regular.woff2",
            "https://yastatic.net/s3/home/fonts/ys/1/text-medium.woff2" to "yastatic.net/s3/home/fonts/ys/1/text-medium.woff2"
        )
    }
}
