/*
 * Builds a QR URI by filling a template's placeholders and parsing the result.
 */
package com.yandex.payment.common.sbp

import android.net.Uri

internal fun buildQrUri(template: String, qrcId: String, queryString: String?): Uri {
    // A null or blank query removes the placeholder; otherwise "a=1" becomes "?a=1", so template
    // "x/{QRC_ID}{QUERY_STRING}" with id "Q" yields "x/Q?a=1".
    val queryStringParsed = if (queryString.isNullOrBlank()) "" else "?$queryString"
    return Uri.parse(
        template
            .replace("{QRC_ID}", qrcId)
            .replace("{QUERY_STRING}", queryStringParsed)
    )
}
