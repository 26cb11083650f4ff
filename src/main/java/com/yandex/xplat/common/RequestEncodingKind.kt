/*
 * The two request parameter encodings that encodeRequest chooses between: url or json.
 */
package com.yandex.xplat.common

enum class RequestEncodingKind {
    url,
    json
}
