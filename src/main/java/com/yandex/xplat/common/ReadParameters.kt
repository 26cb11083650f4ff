/*
 * Read options: an optional start position and length, plus an Encoding.
 */
package com.yandex.xplat.common

open class ReadParameters(val position: Long?, val length: Long?, val encoding: Encoding)
