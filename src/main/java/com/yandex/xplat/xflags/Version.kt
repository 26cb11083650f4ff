/*
 * Holds a version as its raw string, with no parsing here.
 */
package com.yandex.xplat.xflags

open class Version(
    open val value: String
) {
}
