/*
 * Contract for combining a list of path segments into one path string.
 */
package com.yandex.xplat.common

interface FileSystemPath {
    fun join(parts: List<String>): String
}
