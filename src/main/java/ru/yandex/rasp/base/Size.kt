/*
 * A width and height pair; equality compares both values.
 */
package ru.yandex.rasp.base

data class Size(
    val width: Int,
    val height: Int
)
