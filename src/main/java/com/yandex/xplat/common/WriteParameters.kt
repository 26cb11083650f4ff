/*
 * Options for a write: an overwrite flag and the Encoding to use.
 */
package com.yandex.xplat.common

open class WriteParameters(val overwrite: Boolean, val encoding: Encoding)
