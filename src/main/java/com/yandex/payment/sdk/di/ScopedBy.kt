package com.yandex.payment.sdk.di

import javax.inject.Scope
import kotlin.reflect.KClass

/**
 * Scope of the bindings that live as long as one screen's component; value names the screen.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ScopedBy(val value: KClass<*>)
