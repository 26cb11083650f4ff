package com.yandex.passport.api.exception

import com.yandex.passport.common.core.Uid

/**
 * The account is on the device but signed out: its master token is gone or no longer valid, so it
 * must sign in again.
 */
public class PassportAccountNotAuthorizedException : PassportException {
    public constructor() : super("Account is not authorized")

    public constructor(uid: Uid) : super("Account with uid $uid is not authorized")
}
