package com.yandex.passport.internal.upgrader

/** Источник запроса обновления статуса */
internal enum class UpgradeStatusRequestSource {
    REGULAR,

    RELEVANCE,

    REQUEST
}
