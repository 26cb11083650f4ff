package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAccountImpl

/**
 * A missing account reads as null; the key is the one PassportAccountHandler uses.
 */
internal object OptionalPassportAccountHandler : OptionalParcelableHandler<PassportAccountImpl>("passport-account")
