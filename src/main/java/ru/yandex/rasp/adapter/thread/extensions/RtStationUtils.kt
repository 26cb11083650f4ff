/*
 * Matches only when noStop() is false and esr equals esrCode.
 */
@file:JvmName("RtStationUtils")

package ru.yandex.rasp.adapter.thread.extensions

import ru.yandex.rasp.data.model.RtStation

fun RtStation.matchesEsrCode(esrCode: String?) =
        !noStop() && (esrCode == esr)
