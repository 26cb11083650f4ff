/*
 * Backend contract that FileSystem forwards to; each operation reports completion or failure
 * through a promise, with options passed in parameter objects.
 */
package com.yandex.xplat.common

interface FileSystemImplementation {
    fun exists2(path: String): XPromise<Boolean>
    fun makeDirectory(path: String, params: MakeDirectoryParameters): XPromise<Unit>
    fun move(source: String, destination: String, params: MoveParameters): XPromise<Unit>
    fun write(path: String, contents: String, params: WriteParameters): XPromise<Unit>
    fun read(path: String, params: ReadParameters): XPromise<String>
}
