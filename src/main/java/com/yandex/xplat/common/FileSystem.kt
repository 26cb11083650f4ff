/*
 * Wraps a FileSystemImplementation behind a call-style API: each method packs its flag and option
 * arguments into a parameter object and forwards to the backend, returning the backend's promise.
 * createDirectoryIfMissing is the one composed operation; it checks exists first and creates the
 * directory only when the path is absent.
 */
package com.yandex.xplat.common

open class FileSystem(val directories: FileSystemDirectories,
                 val path: FileSystemPath,
                 private val implementation: FileSystemImplementation) {

    open fun move(source: String, destination: String, createIntermediates: Boolean, overwrite: Boolean): XPromise<Unit> {
        return implementation.move(source, destination, MoveParameters(createIntermediates, overwrite))
    }

    open fun makeDirectory(path: String, createIntermediates: Boolean): XPromise<Unit> {
        return implementation.makeDirectory(path, MakeDirectoryParameters(createIntermediates))
    }

    open fun createDirectoryIfMissing(path: String): XPromise<Unit> {
        // Chains on the exists result: an existing path resolves at once without calling
        // makeDirectory, otherwise the directory is created with intermediates enabled.
        return exists(path).mapResult({ alreadyExists: Boolean ->
            if (alreadyExists) {
                promise(getVoid())
            } else {
                makeDirectory(path, true)
            }
        })
    }

    open fun exists(path: String): XPromise<Boolean> {
        return implementation.exists2(path)
    }

    open fun read(path: String, encoding: Encoding = Encoding.Utf8, position: Long? = null, length: Long? = null): XPromise<String> {
        return implementation.read(path, ReadParameters(position, length, encoding))
    }

    open fun write(path: String, contents: String, encoding: Encoding, overwrite: Boolean): XPromise<Unit> {
        return implementation.write(path, contents, WriteParameters(overwrite, encoding))
    }

}
