package com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid

/**
 * Represents the state of uid presence in the current Passport session.
 *
 * - [UidProvided] — uid is available
 * - [NoUid] — uid is not available
 */
sealed interface UidState {

    /**
     * As a data class, equal uids compare equal, so StateFlow skips repeated identical states.
     */
    data class UidProvided(val uid: Long) : UidState

    data object NoUid : UidState
}
