package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAccountImpl

/**
 * The accounts as one parcelable list.
 */
internal object PassportAccountListHandler : ParcelableArrayListHandler<PassportAccountImpl>("passport-account-list")
