/*
 * Exposes the root directory path that a file system setup supplies.
 */
package com.yandex.xplat.common

interface FileSystemDirectories {
    val rootDirectory : String
}
