package com.yandex.passport.internal.ui.sloth.screen

import javax.inject.Scope

/**
 * One sloth screen: its session and the session's interactor live as long as the screen's
 * component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerSlothScreen
