package com.yandex.passport.internal.upgrader

/** Тип запроса статуса обновления аккаунта */
enum class UpgradeStatusRequestType {
    CACHED,

    ACTUAL,

    RELEVANCE_CHECK
}
