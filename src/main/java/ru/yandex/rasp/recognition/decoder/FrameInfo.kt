/*
 * Bundles one camera frame's raw buffer with its size, rotation and format.
 */
package ru.yandex.rasp.recognition.decoder

import java.nio.ByteBuffer

data class FrameInfo(
    val byteBuffer: ByteBuffer,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val frameFormat: Int
)
