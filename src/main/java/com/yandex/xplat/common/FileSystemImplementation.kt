package com.yandex.xplat.common

/**
 * Back end that FileSystem forwards every operation to; each operation returns an XPromise.
 */
interface FileSystemImplementation {
    fun exists2(path: String): XPromise
    fun makeDirectory(path: String, params: MakeDirectoryParameters): XPromise
    fun move(source: String, destination: String, params: MoveParameters): XPromise
    fun write(path: String, contents: String, params: WriteParameters): XPromise
    fun read(path: String, params: ReadParameters): XPromise
}
