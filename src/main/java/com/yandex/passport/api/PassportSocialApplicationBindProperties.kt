package com.yandex.passport.api

/**
 * Параметры для привязки приложения к соцсети.
 */
interface PassportSocialApplicationBindProperties {

    sealed interface Builder {

        /**
         * Empty companion, so extensions on Builder.Factory can be called as Builder.name().
         */
        companion object Factory
    }
}
