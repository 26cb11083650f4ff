/*
 * Carries an external URL together with a flag saying whether an auth URL is required, as a
 * SlothResult whose equality, hash and text form depend on both values.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.CommonUrl

public class SlothExternalUrlResult(
    url: CommonUrl,
    public val isAuthUrlRequired: Boolean
) : SlothResult {

    public val url: CommonUrl = url

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlothExternalUrlResult) return false

        if (url != other.url) return false
        if (isAuthUrlRequired != other.isAuthUrlRequired) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // The flag adds 1 or 0, so a url hash of 5 with the flag true gives 31*5+1 = 156.
        result = 31 * result + (if (isAuthUrlRequired) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SlothExternalUrlResult(url=$url, isAuthUrlRequired=$isAuthUrlRequired)"
    }
}
