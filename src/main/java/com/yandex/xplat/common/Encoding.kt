/*
 * Names the two encodings a request can declare: UTF-8 and Base64.
 */
package com.yandex.xplat.common

enum class Encoding {
    Utf8,
    Base64
}
