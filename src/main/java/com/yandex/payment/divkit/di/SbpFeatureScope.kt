package com.yandex.payment.divkit.di

import javax.inject.Scope

/**
 * Objects of one SBP screen's component: the action and view-ready subjects its configuration and
 * fragment share.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SbpFeatureScope
