package com.yandex.payment.sdk.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A url the payment web view may reach, with the tags the backend gave it (e.g. the return url
 * that ends a 3DS challenge).
 */
@Parcelize
class TrustedUrl(val url: String, val tags: List<String>) : Parcelable {

    /**
     * A page matches when its url starts with this one, ignoring the query and fragment of
     * neither.
     */
    fun matches(pageUrl: String): Boolean = pageUrl.startsWith(url)
}
