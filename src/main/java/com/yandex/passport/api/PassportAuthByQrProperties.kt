package com.yandex.passport.api

/**
 * Параметры для авторизации по QR-коду.
 */
interface PassportAuthByQrProperties {
    sealed interface Builder {

        /**
         * Empty companion, so extension functions on Builder.Factory can be called as
         * Builder.name().
         */
        companion object Factory
    }
}
