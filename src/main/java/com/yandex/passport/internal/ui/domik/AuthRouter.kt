package com.yandex.passport.internal.ui.domik

/**
 * Routes between the sign-in screens of an existing account (password, sms code, captcha, totp);
 * each route posts the next screen to the shared [CommonViewModel]. The routes come in with their
 * screens.
 */
class AuthRouter(
    private val commonViewModel: CommonViewModel,
)
