/*
 * Exposes the current Passport uid, or its absence, as an observable StateFlow.
 */
package com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid

import kotlinx.coroutines.flow.StateFlow

interface PassportUidProvider {
    val uidState: StateFlow<UidState>
}
