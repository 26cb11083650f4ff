package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAccountImpl

/**
 * The account as a parcelable under "passport-account".
 */
internal object PassportAccountHandler : ParcelableHandler<PassportAccountImpl>("passport-account")
