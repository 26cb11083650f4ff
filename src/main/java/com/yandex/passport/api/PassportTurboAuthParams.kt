/*
 * Carries optional contact and name details. create passes each value through normalize and stores
 * the results in a TurboAuthParams.
 */
package com.yandex.passport.api

import com.yandex.passport.common.util.normalize
import com.yandex.passport.internal.entities.TurboAuthParams

public interface PassportTurboAuthParams {
    companion object Factory {
        public fun create(
            phoneNumber: String?,
            email: String?,
            firstName: String?,
            lastName: String?
        ): PassportTurboAuthParams {
            // All four fields get the same normalize call. Null inputs are accepted, and whatever
            // normalize returns for them is what gets stored.
            return TurboAuthParams(
                phoneNumber = phoneNumber.normalize(),
                email = email.normalize(),
                firstName = firstName.normalize(),
                lastName = lastName.normalize()
            )
        }
    }

    public val phoneNumber: String?
    public val email: String?
    public val firstName: String?
    public val lastName: String?
}
