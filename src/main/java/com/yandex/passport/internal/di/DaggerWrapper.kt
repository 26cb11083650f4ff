/*
 * Keeps one process-wide dependency component, built from a context, the SDK properties and a
 * metrics reporter, and hands it out on request. initialize builds and stores it, and every getter
 * reads that same field and throws until initialize has run; the getters differ only in the names
 * they offer to Kotlin and Java callers.
 */
package com.yandex.passport.internal.di

import android.content.Context
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.Properties
import io.appmetrica.analytics.AppMetricaYandex

/**
 * Holds the process component that [initialize] built; the SDK's classes that are not injected
 * reach their dependencies through it.
 */
object DaggerWrapper {

    /**
     * Volatile, so a component stored by initialize on one thread is visible to getters on other
     * threads. There is no lock, so two racing initialize calls each build a component and the
     * later write stays.
     */
    @Volatile
    private var passportProcessGlobalComponent: PassportProcessGlobalComponent? = null

    /**
     * Builds the component for [properties]; a second call replaces it.
     */
    @JvmStatic
    fun initialize(context: Context, properties: Properties): PassportProcessGlobalComponent {
        val applicationContext = context.applicationContext ?: context
        // The reporter key is the properties' apiKey; when that key is empty, ifEmpty substitutes
        // METRICA_REPORTER_NAME.
        val component = DaggerPassportProcessGlobalComponent.builder()
            .setApplicationContext(applicationContext)
            .setProperties(properties)
            .setReporter(AppMetricaYandex.getReporter(applicationContext, properties.apiKey.ifEmpty { METRICA_REPORTER_NAME }))
            .build()
        passportProcessGlobalComponent = component
        return component
    }

    @JvmStatic
    fun isInitialized(): Boolean = passportProcessGlobalComponent != null

    /**
     * Throws IllegalStateException until [initialize] has been called.
     */
    @JvmStatic
    fun getPassportProcessGlobalComponent(): PassportProcessGlobalComponent =
        checkNotNull(passportProcessGlobalComponent) { "Passport.initialize must be called first" }

    @JvmStatic
    fun getComponent(): PassportProcessGlobalComponent = getPassportProcessGlobalComponent()

    @get:JvmName("requireComponent")
    val component: PassportProcessGlobalComponent
        get() = getPassportProcessGlobalComponent()

    val globalComponent: PassportProcessGlobalComponent
        get() = getPassportProcessGlobalComponent()

    private const val METRICA_REPORTER_NAME = "passport"
}
