package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.UserCredentials

/**
 * The value travels through UserCredentialsHandler, which owns the bundle key.
 */
internal class UserCredentialsArgument(credentials: UserCredentials) : HandlerArgument<UserCredentials>(UserCredentialsHandler, credentials)
