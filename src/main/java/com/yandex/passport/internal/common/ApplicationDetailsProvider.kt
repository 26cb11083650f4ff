/*
 * Reports the host application's id and name, preferring the values from Properties and falling
 * back to the Context's package name or application name, with the literal "null" as the last
 * resort.
 */
package com.yandex.passport.internal.common

import android.content.Context
import com.dorvivex.darkside.cookies.a
import com.yandex.passport.common.util.getApplicationName
import com.yandex.passport.internal.properties.Properties

class ApplicationDetailsProvider(private val applicationContext: Context, private val properties: Properties) {

    val applicationId: String
        get() = properties.applicationPackageName.a() ?: applicationContext.packageName

    val applicationName: String
        get() = properties.applicationName.a() ?: applicationContext.getApplicationName()
            .a()
            ?: "null"
}
