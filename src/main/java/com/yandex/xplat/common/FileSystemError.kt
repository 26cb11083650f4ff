/*
 * Builds FileSystemError instances with fixed messages that embed the offending path in single
 * quotes.
 */
package com.yandex.xplat.common

open class FileSystemError(message: String, platformError: Throwable? = null): YSError(message, platformError) {
    companion object {
        @JvmStatic
        fun notExists(path: String): YSError {
            return FileSystemError("File item is missing at path: '${path}'")
        }
        @JvmStatic
        fun alreadyExists(path: String): YSError {
            return FileSystemError("File item already exists at destination path: '${path}'")
        }
        @JvmStatic
        fun failedToRead(path: String): YSError {
            return FileSystemError("File item at path could not be read: '${path}'")
        }
        @JvmStatic
        fun operationFailed(path: String): YSError {
            return FileSystemError("File system operation failed at path: '${path}'")
        }
        @JvmStatic
        fun unexpectedError(path: String, inner: Throwable? = null): YSError {
            return FileSystemError("Received unexpected error when accessing file item at path: '${path}'", inner)
        }
    }
}
