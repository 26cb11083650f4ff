package com.yandex.passport.internal.helper

abstract class TurboAppHelper {
    companion object {
        fun convertToYandexTaUri(turboAppIdentifier: String): String {
            return turboAppIdentifier.replace(Regex("^https://"), "yandexta://")
        }
    }
}
