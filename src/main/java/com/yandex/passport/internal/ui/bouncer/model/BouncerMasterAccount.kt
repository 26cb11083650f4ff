package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.core.Uid

/**
 * A master account a new profile may be created under, as the chooser lists it: its uid and the
 * phone number (or login) it is shown by.
 */
data class BouncerMasterAccount(
    val uid: Uid,
    val phoneNumber: String?,
)
