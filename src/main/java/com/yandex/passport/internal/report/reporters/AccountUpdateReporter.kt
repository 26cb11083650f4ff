/*
 * Records the outcome of removing an account as one of two events, Success or Failed. Both carry
 * the same five parameters in the same order: the uid as a string, whether SSO announcing is
 * required, whether the token should be revoked, the revoke place and whether the removal was
 * explicit. isEnabled is not overridden, so both events always reach the EventReporter.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.IsRemoveAccountExplicitlyParam
import com.yandex.passport.internal.report.PlaceParam
import com.yandex.passport.internal.report.ShouldRevokeTokenParam
import com.yandex.passport.internal.report.SsoAnnouncingRequiredParam
import com.yandex.passport.internal.report.UidStringParam

internal class AccountUpdateReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    fun reportRemoveAccountSuccess(
        uid: Uid,
        ssoAnnouncingRequired: Boolean,
        shouldRevokeToken: Boolean,
        revokePlace: RevokePlace,
        isRemoveAccountExplicitly: Boolean
    ) {
        // The place is sent as revokePlace.name, so renaming that value changes what analytics
        // receive.
        Events.AccountUpdate.RemoveAccount.Success.reportParams(
            UidStringParam(uid.value),
            SsoAnnouncingRequiredParam(ssoAnnouncingRequired),
            ShouldRevokeTokenParam(shouldRevokeToken),
            PlaceParam(revokePlace.name),
            IsRemoveAccountExplicitlyParam(isRemoveAccountExplicitly)
        )
    }

    fun reportRemoveAccountFailed(
        uid: Uid,
        ssoAnnouncingRequired: Boolean,
        shouldRevokeToken: Boolean,
        revokePlace: RevokePlace,
        isRemoveAccountExplicitly: Boolean
    ) {
        // Same parameters as the Success event, so the two outcomes differ only in the event sent.
        Events.AccountUpdate.RemoveAccount.Failed.reportParams(
            UidStringParam(uid.value),
            SsoAnnouncingRequiredParam(ssoAnnouncingRequired),
            ShouldRevokeTokenParam(shouldRevokeToken),
            PlaceParam(revokePlace.name),
            IsRemoveAccountExplicitlyParam(isRemoveAccountExplicitly)
        )
    }
}
