package com.yandex.passport.internal.ui.bouncer.model

/**
 * The bouncer's store, made for one [com.yandex.passport.internal.ui.bouncer.BouncerActivityTwm].
 */
internal interface BouncerModelComponent {
    val model: BouncerModel
}
