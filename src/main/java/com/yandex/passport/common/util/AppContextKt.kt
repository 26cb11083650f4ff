package com.yandex.passport.common.util

import android.content.Context

/**
 * The application context the SDK was initialised with; resources and system services are read
 * through it.
 */
lateinit var appContext: Context
    private set

fun initAppContext(context: Context) {
    appContext = context.applicationContext ?: context
}
