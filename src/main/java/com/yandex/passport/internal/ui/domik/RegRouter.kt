package com.yandex.passport.internal.ui.domik

/**
 * Routes between the registration screens; each route posts the next screen to the shared
 * [CommonViewModel]. The routes come in with their screens.
 */
class RegRouter(
    private val commonViewModel: CommonViewModel,
)
