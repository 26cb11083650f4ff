package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PersonProfile

/**
 * The person profile as a parcelable.
 */
internal object PersonProfileHandler : ParcelableHandler<PersonProfile>("person-profile")
