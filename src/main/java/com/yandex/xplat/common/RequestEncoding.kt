/*
 * A request body's encoding, identified by its kind.
 */
package com.yandex.xplat.common

interface RequestEncoding {
    val kind: RequestEncodingKind
}
