/*
 * Parcelable handler for a single Cookie under "passport-cookie".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Cookie

internal object CookieHandler : ParcelableHandler<Cookie>("passport-cookie")
