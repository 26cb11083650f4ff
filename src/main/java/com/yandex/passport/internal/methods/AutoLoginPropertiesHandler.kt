/*
 * Parcelable handler for AutoLoginProperties under "passport-auto-login-properties".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

internal object AutoLoginPropertiesHandler : ParcelableHandler<AutoLoginProperties>("passport-auto-login-properties")
