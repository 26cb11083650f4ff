/*
 * Wraps a byte array and records its size at construction.
 */
package com.yandex.xplat.common

public class ArrayBuffer (val bytes: ByteArray) {
    private val length: Int = bytes.size
}
