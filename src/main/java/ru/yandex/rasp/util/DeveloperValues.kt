package ru.yandex.rasp.util

import ru.yandex.rasp.BuildConfig

/**
 * A value meant for developer builds only, such as a testing host: a release build that reaches
 * for one fails here instead of talking to a testing server.
 */
fun <T> developerValue(value: T): T {
    check(BuildConfig.DEBUG) { "$value is for developer builds only" }
    return value
}

fun check(value: String): String = developerValue(value)
