/*
 * Implements asynchronous file operations on Android with java.io.File, rooted at the app's
 * internal files directory. Each public method hands a synchronous private helper to asyncify
 * together with the two executors and returns its XPromise. Helpers check existence before
 * changing anything and catch Throwable from file work. They report failures as a Result holding a
 * FileSystemError, so callers read errors from the Result rather than from exceptions. Text is
 * written and read as UTF-8, or as raw bytes carried in base64 strings.
 */
package com.yandex.xplat.common

import android.content.Context
import android.util.Base64
import java.io.InputStream
import java.nio.charset.StandardCharsets

internal class DefaultFileSystem(context: Context) : FileSystemImplementation, FileSystemDirectories {

    /**
     * Absolute path of the app's internal files directory, exposed through FileSystemDirectories.
     */
    override val rootDirectory: String = context.filesDir.absolutePath
    private val tempDirectory: String = context.cacheDir.absolutePath
    /**
     * Every operation below passes both executors to asyncify; this one carries the name
     * FileSystemExecutor.
     */
    private val operationsExecutor = BoundExecutor.createOperationsExecutor("FileSystemExecutor")
    private val resultsExecutor = BoundExecutor.ResultsExecutor()

    override fun write(
        path: String,
        contents: String,
        parameters: WriteParameters
    ): XPromise<Unit> {
        return asyncify(operationsExecutor, resultsExecutor) {
            writeFile(path, contents, parameters)
        }
    }

    override fun read(
        path: String,
        parameters: ReadParameters
    ): XPromise<String> {
        return asyncify(operationsExecutor, resultsExecutor) {
            readFile(path, parameters)
        }
    }

    override fun exists2(path: String): XPromise<Boolean> {
        return asyncify(operationsExecutor, resultsExecutor) {
            Result(fileExists(path), null)
        }
    }

    override fun makeDirectory(path: String, parameters: MakeDirectoryParameters): XPromise<Unit> {
        return asyncify(operationsExecutor, resultsExecutor) {
            createDirectory(path, parameters)
        }
    }

    override fun move(
        source: String,
        destination: String,
        parameters: MoveParameters
    ): XPromise<Unit> {
        return asyncify(operationsExecutor, resultsExecutor) {
            moveFile(source, destination, parameters)
        }
    }

    /**
     * Any exception is mapped to false, so exists2 never returns an error and cannot tell an
     * inaccessible path from a missing one.
     */
    private fun fileExists(path: String): Boolean {
        return try {
            java.io.File(path).exists()
        } catch (e: Throwable) {
            false
        }
    }

    private fun writeFile(path: String, contents: String, parameters: WriteParameters): Result<Unit> {
        with(java.io.File(path)) {
            val encoding = parameters.encoding

            try {
                // A directory, or a file when overwrite is off, gives alreadyExists; an existing
                // file with overwrite on is deleted before writing.
                if (exists()) {
                    if (!isFile || !parameters.overwrite) {
                        return Result(null, FileSystemError.alreadyExists(path))
                    }

                    if (!delete()) {
                        return Result(null, FileSystemError.operationFailed(path))
                    }
                }

                when (encoding) {
                    Encoding.Base64 -> {
                        // Contents are decoded to raw bytes first; malformed base64 throws
                        // IllegalArgumentException and ends as unexpectedError.
                        val bytes = Base64.decode(contents, Base64.DEFAULT)
                        outputStream().buffered().use {
                            it.write(bytes)
                        }
                    }
                    else -> {
                        val currentCharset = encoding.toCharset() ?: StandardCharsets.UTF_8
                        // bufferedWriter creates the file, and use closes the writer even when the
                        // write throws.
                        bufferedWriter(currentCharset).use {
                            it.write(contents)
                        }
                    }
                }

                return Result(Unit, null)
            } catch (e: Throwable) {
                return Result(null, FileSystemError.unexpectedError(path, e))
            }
        }
    }

    private fun readFile(path: String, parameters: ReadParameters): Result<String> {

        with(java.io.File(path)) {
            try {
                val encoding = parameters.encoding

                if (!exists()) {
                    return Result(null, FileSystemError.notExists(path))
                }

                if (isDirectory) {
                    return Result(null, FileSystemError.failedToRead(path))
                }

                var stream: InputStream = inputStream()

                // The skip runs before the length wrapper is applied, so the wrapper receives a
                // stream already advanced by the skip.
                parameters.position?.let { stream.skip(it) }
                parameters.length?.let { stream = BoundedInputStream(stream, it) }

                when (encoding) {
                    Encoding.Base64 -> {
                        // Bytes are encoded with NO_WRAP, giving one line without breaks;
                        // writeFile's DEFAULT decode accepts that form, so text read here can be
                        // written back.
                        val bytes = stream.buffered().use { it.readBytes() }
                        Base64.encodeToString(bytes, Base64.NO_WRAP)
                    }
                    else -> {
                        val currentCharset = encoding.toCharset() ?: StandardCharsets.UTF_8
                        stream.reader(currentCharset).buffered().use { it.readText() }
                    }
                }.let {
                    return Result(it, null)
                }

            } catch (e: Throwable) {
                return Result(null, FileSystemError.unexpectedError(path, e))
            }
        }
    }

    private fun createDirectory(path: String, parameters: MakeDirectoryParameters): Result<Unit> {
        with(java.io.File(path)) {
            try {
                // Any existing path, file or directory, is reported as alreadyExists, so repeating
                // the call fails.
                if (exists()) {
                    return Result(null, FileSystemError.alreadyExists(path))
                }

                // Without createIntermediates, mkdir returns false when the parent is missing,
                // giving operationFailed; with it, mkdirs builds the whole chain, e.g. a/b/c when
                // only a exists.
                val dirCreated: Boolean = if (parameters.createIntermediates) {
                    mkdirs()
                } else {
                    mkdir()
                }

                return if (dirCreated) {
                    Result(Unit, null)
                } else {
                    Result(null, FileSystemError.operationFailed(path))
                }
            } catch (e: Throwable) {
                return Result(null, FileSystemError.unexpectedError(path, e))
            }
        }
    }

    private fun moveFile(source: String, destination: String, parameters: MoveParameters): Result<Unit> {
        val sourceFile = java.io.File(source)
        val destinationFile = java.io.File(destination)
        try {
            if (!sourceFile.exists()) {
                return Result(null, FileSystemError.notExists(source))
            }

            // File.delete removes only files and empty directories, so a non-empty destination
            // directory ends in operationFailed.
            if (destinationFile.exists()) {
                if (!parameters.overwrite) {
                    return Result(null, FileSystemError.alreadyExists(destination))
                }

                if (!destinationFile.delete()) {
                    return Result(null, FileSystemError.operationFailed(destination))
                }
            }

            // Runs after any old destination has been removed; a returned error stops the move
            // with that error.
            ensureParentDirectory(destination, parameters.createIntermediates)?.let {
                return Result(null, it)
            }

            // Fall back to copying and deleting the source when renaming fails
            if (!sourceFile.renameTo(destinationFile)) {
                // Rename fails when source and destination lie on different file systems; with the
                // default error handler, copyRecursively throws on failure and reaches the catch,
                // which deletes the partial copy.
                if (!sourceFile.copyRecursively(destinationFile)) {
                    return Result(null, FileSystemError.operationFailed(source))
                }

                // If the source cannot be fully removed, the copy stays at the destination and the
                // source error is returned.
                if (!sourceFile.deleteRecursively()) {
                    return Result(null, FileSystemError.operationFailed(source))
                }
            }
        } catch (e: Throwable) {
            // Remove whatever may have been written to the destination
            try {
                destinationFile.deleteRecursively()
            } catch(ignored: Throwable) {}

            return Result(null, FileSystemError.unexpectedError(destination, e))
        }

        return Result(Unit, null)
    }

    /**
     * Returns null when the destination's parent is an existing directory or has just been
     * created; otherwise returns the matching error.
     */
    private fun ensureParentDirectory(destination: String, createIntermediates: Boolean): YSError? {
        with(java.io.File(destination).parentFile) {
            try {
                if (exists()) {
                    if (!isDirectory) {
                        return FileSystemError.operationFailed(absolutePath)
                    }
                } else if (createIntermediates) {
                    if (!mkdirs()) {
                        return FileSystemError.operationFailed(absolutePath)
                    }
                } else {
                    return FileSystemError.notExists(absolutePath)
                }
            } catch (e: Throwable) {
                return FileSystemError.unexpectedError(absolutePath, e)
            }
        }

        return null
    }
}
