package com.yandex.fintechsdk.flows.payment.kit.internal.di.widget

import javax.inject.Scope

/**
 * Scope of the objects kept for the life of one transport banner view.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class WidgetScope
