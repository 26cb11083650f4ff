package com.yandex.passport.sloth

import com.yandex.passport.common.url.CommonUrl

/**
 * @param[url] - url that is requested to be opened
 * @param[purpose] - some string describing why this [url] needs to be opened
 */
class SlothOpenUrlResult internal constructor(
    val url: CommonUrl,
    val purpose: String,
) : SlothResult {

    /**
     * Two results are equal exactly when both url and purpose are equal. hashCode uses the same
     * two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlothOpenUrlResult) return false

        if (url != other.url) return false
        if (purpose != other.purpose) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Combines the url and purpose hashes as 31 * url.hashCode() + purpose.hashCode().
        result = 31 * result + purpose.hashCode()
        return result
    }

    override fun toString(): String {
        return "SlothOpenUrlResult(url=$url, purpose=$purpose)"
    }
}
