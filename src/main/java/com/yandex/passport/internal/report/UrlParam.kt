/*
 * Reports a URL's urlString text under the "url" key.
 */
package com.yandex.passport.internal.report

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl

class UrlParam(url: CommonUrl) : Param {
    override val name = "url"
    override val value = url.urlString

    /**
     * Converts the Android Uri with CommonUrl.from, then reuses the primary constructor.
     */
    constructor(uri: Uri) : this(CommonUrl.from(uri))
}
