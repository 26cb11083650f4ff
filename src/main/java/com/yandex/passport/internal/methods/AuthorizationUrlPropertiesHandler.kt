/*
 * Parcelable handler for AuthorizationUrlProperties under the key "authorization_url_properties".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AuthorizationUrlProperties

internal object AuthorizationUrlPropertiesHandler : ParcelableHandler<AuthorizationUrlProperties>("authorization_url_properties")
