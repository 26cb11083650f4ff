/*
 * Holds the uid for a new profile, which may be null.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.core.Uid

data class CreateProfileData(
    val uidForProfile: Uid?
)
