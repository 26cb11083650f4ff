/*
 * Declares the Parcelable handler for JwtToken under key jwt_token, written as a list.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.JwtToken

internal object JwtTokenHandler : ParcelableHandler<JwtToken>("jwt_token", writeAsList = true)
