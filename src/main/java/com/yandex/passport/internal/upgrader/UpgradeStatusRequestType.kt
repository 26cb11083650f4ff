package com.yandex.passport.internal.upgrader

/** Тип запроса статуса обновления аккаунта */
internal enum class UpgradeStatusRequestType {
    CACHED,

    ACTUAL,

    RELEVANCE_CHECK
}
