package ru.yandex.logger.infile

/**
 * Size in bytes of both the input buffer and the copy buffer.
 */
internal val BUFFER_SIZE: Int = 2048
