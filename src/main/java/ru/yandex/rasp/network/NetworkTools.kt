/*
 * Request builder helper that adds a header only when its value is non-null and returns the same
 * builder in both cases, so calls still chain.
 */
@file:JvmName("NetworkToolsKt")

package ru.yandex.rasp.network

import okhttp3.Request

fun Request.Builder.addHeaderIfNotNull(name: String, value: String?): Request.Builder =
    if (value != null) {
        addHeader(name, value)
    } else {
        this
    }
