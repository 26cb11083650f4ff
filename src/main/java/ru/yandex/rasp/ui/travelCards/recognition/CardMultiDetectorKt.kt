@file:JvmName("CardMultiDetectorKt")

package ru.yandex.rasp.ui.travelCards.recognition

/**
 * Applied to every frame, whatever rotation the frame metadata reports.
 */
internal val rotationDegrees: Float = 90f

/**
 * JPEG quality runs from 0 to 100. 100 is the maximum.
 */
internal val jpegQuality = 100
