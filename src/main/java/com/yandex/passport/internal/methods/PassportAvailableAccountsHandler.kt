package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAvailableAccountImpl

/**
 * The available accounts as one parcelable list.
 */
internal object PassportAvailableAccountsHandler : ParcelableArrayListHandler<PassportAvailableAccountImpl>("passport-available-accounts")
