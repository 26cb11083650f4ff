/*
 * RequestEncoding whose kind is always url.
 */
package com.yandex.xplat.common

open class UrlRequestEncoding : RequestEncoding {
    override val kind: RequestEncodingKind
        get() = RequestEncodingKind.url
}
