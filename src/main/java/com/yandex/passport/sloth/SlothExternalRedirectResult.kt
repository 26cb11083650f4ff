/*
 * Wraps a URL as a SlothResult. Two instances are equal when their URLs are equal, and the hash
 * comes from the URL alone.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.CommonUrl

internal class SlothExternalRedirectResult(val url: CommonUrl) : SlothResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlothExternalRedirectResult) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "SlothExternalRedirectResult(url=$url)"
    }
}
