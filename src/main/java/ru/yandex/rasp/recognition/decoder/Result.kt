package ru.yandex.rasp.recognition.decoder

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * * textResult - распознанный текст
 * * boxRect - размер и положение рамки
 * * bitmap - изображение, в котором производится распознавание
 * * rotation - поворот рамки
 * * isSuccess - результат распознавания подходит под условия
 */
data class Result(
    val textResult: String?,
    val boxRect: Rect? = null,
    val bitmap: Bitmap? = null,
    val rotation: Float = 0f,
    val isSuccess: Boolean = true
)
