/*
 * Holds an aeroexpress segment uid and its optimized price as strings.
 */
package ru.yandex.rasp.model.aeroexpress

data class AeroexpressInfo(
        private val aeroexpressSegmentUid: String,
        private val optimizedPrice: String)
