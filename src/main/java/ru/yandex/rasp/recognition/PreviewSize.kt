package ru.yandex.rasp.recognition

/**
 * The part of the rotated camera frame shown on screen: its size and its offsets from the
 * frame's top-left corner.
 */
data class PreviewSize(
    val width: Int,
    val height: Int,
    val leftOffset: Int,
    val topOffset: Int
)
