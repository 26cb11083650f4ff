package com.yandex.passport.internal.upgrader

/** Источник запроса обновления статуса */
enum class UpgradeStatusRequestSource {
    REGULAR,

    RELEVANCE,

    REQUEST
}
