package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.ui.domik.di.DomikComponent

/**
 * The activity that hosts the sign-in screens; each screen reaches the flow's component through it.
 */
interface DomikComponentProvider {
    val domikComponent: DomikComponent
}
