/*
 * Declares the objects the roundabout component takes from its host: properties, reporters, two
 * activity references, flags, UI language, coroutine dispatchers and the wish source.
 * RoundaboutContent passes an implementation to the component builder.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.report.reporters.CreateProfileReporter
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource

/**
 * As a Dagger component dependency, each val here compiles to a getter that Dagger treats as a
 * provision method. This makes each value injectable by its type inside the slab's graph.
 */
internal interface RoundaboutDependencies {
    val passportProperties: Properties
    val reporter: BouncerReporter
    val bouncerActivity: BouncerActivity
    val activity: Activity
    val createProfileReporter: CreateProfileReporter
    val flagRepository: FlagRepository
    val uiLanguageProvider: UiLanguageProvider
    val coroutineDispatchers: CoroutineDispatchers
    val wishSource: BouncerWishSource
    val badgesReporter: BadgesReporter
}
