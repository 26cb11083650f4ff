/*
 * A RequestEncoding that reports its kind as json.
 */
package com.yandex.xplat.common

open class JsonRequestEncoding: RequestEncoding {
    override val kind = RequestEncodingKind.json
}
