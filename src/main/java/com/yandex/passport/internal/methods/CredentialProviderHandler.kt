/*
 * Parcelable handler for CredentialProvider under "client-credential-provider", flag set.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.CredentialProvider

internal object CredentialProviderHandler : ParcelableHandler<CredentialProvider>("client-credential-provider", true)
