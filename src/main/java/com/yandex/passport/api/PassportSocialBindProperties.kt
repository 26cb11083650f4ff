package com.yandex.passport.api

/**
 * Параметры привязки пользователя к соцсети.
 */
interface PassportSocialBindProperties {

    sealed interface Builder {

        /**
         * Empty companion, so extensions on Builder.Factory can be called as Builder.name().
         */
        companion object Factory
    }
}
