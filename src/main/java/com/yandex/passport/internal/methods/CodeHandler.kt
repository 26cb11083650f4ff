/*
 * Parcelable handler for Code under "passport-code", with the flag set.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Code

internal object CodeHandler : ParcelableHandler<Code>("passport-code", true)
