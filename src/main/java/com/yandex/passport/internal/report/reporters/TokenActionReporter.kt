/*
 * Reports the master-token and client-token lifecycle (receipt, errors, track start, drop and
 * revoke), each as one event built from uid, track and source params. Several methods share
 * MasterToken.Received or MasterToken.Error and differ only in which params they attach. The drop
 * and revoke methods also write place.get() to KLog at DEBUG level when logging is on. isEnabled
 * returns ReportingFeature's token-action flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.FromAuthSDKParam
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.IsTokenMasterRelatedParam
import com.yandex.passport.internal.report.LocationIdParam
import com.yandex.passport.internal.report.MaskMasterTokenParam
import com.yandex.passport.internal.report.MasterUidStringParam
import com.yandex.passport.internal.report.MemberUidParam
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.TrackIdParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.UidStringParam

internal class TokenActionReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isTokenActionReportingEnabled

    /**
     * The reason string comes from place.get(callingPackageName); UidParam is added only for a
     * non-null uid, so a call with uid null reports just ReasonParam.
     */
    fun reportDropped(place: DropPlace, uid: Uid?, callingPackageName: String? = null) {
        val params = mutableListOf<Param>(ReasonParam(place.get(callingPackageName)))
        if (uid != null) {
            params += UidParam(uid)
        }
        // The list is spread into reportParams' vararg; the KLog line below uses place.get()
        // without the package name.
        reportParams(Events.MasterToken.Dropped, *params.toTypedArray())
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, place.get())
        }
    }

    /**
     * The account of a master token just received was fetched from the backend.
     */
    fun reportAccountFetched(uid: String, analyticsFromValue: AnalyticsFromValue, locationId: Long) {
        // Uses the same MasterToken.Received event as the uid- and track-based methods below, but
        // takes from and fromAuthSdk from the analytics value rather than a fixed "false".
        reportParams(
            Events.MasterToken.Received,
            UidStringParam(uid),
            FromParam(analyticsFromValue.from),
            FromAuthSDKParam(analyticsFromValue.fromAuthSdk),
            LocationIdParam(locationId),
        )
    }

    fun reportReceived(uid: String) {
        reportParams(Events.ClientToken.Received.Success, UidStringParam(uid))
    }

    fun reportError(error: String) {
        // Passes the literal string "null" as uid, so Error events from both methods carry the
        // same two params.
        reportErrorWithUid(error, "null")
    }

    fun reportErrorWithUid(error: String, uid: String) {
        reportParams(Events.ClientToken.Received.Error, ErrorParam(error), UidStringParam(uid))
    }

    fun reportMasterTokenError(
        uid: Long,
        masterUid: Long?,
        memberUid: Long?,
        from: String,
        error: String,
        accountsUpdateCount: Long,
    ) {
        // FromAuthSDKParam is fixed to "false" and accountsUpdateCount is sent under
        // LocationIdParam; masterUid and memberUid may be null and are passed as is.
        reportParams(Events.MasterToken.Error,
            UidStringParam(uid),
            MasterUidStringParam(masterUid),
            MemberUidParam(memberUid),
            ErrorParam(error),
            FromParam(from),
            FromAuthSDKParam("false"),
            LocationIdParam(accountsUpdateCount)
        )
    }

    fun reportTrackError(trackId: String?, from: String, error: String, accountsUpdateCount: Long) {
        // Same event as reportMasterTokenError, but a nullable track id replaces the uid, master
        // uid and member uid params.
        reportParams(Events.MasterToken.Error,
            ErrorParam(error),
            TrackIdParam(trackId),
            FromParam(from),
            FromAuthSDKParam("false"),
            LocationIdParam(accountsUpdateCount)
        )
    }

    fun reportMasterTokenReceived(
        uid: Long,
        masterUid: Long?,
        memberUid: Long?,
        from: String,
        accountsUpdateCount: Long
    ) {
        // Mirror of reportMasterTokenError on the Received event, with no ErrorParam.
        reportParams(Events.MasterToken.Received,
            UidStringParam(uid),
            MasterUidStringParam(masterUid),
            MemberUidParam(memberUid),
            FromParam(from),
            FromAuthSDKParam("false"),
            LocationIdParam(accountsUpdateCount)
        )
    }

    fun reportMasterTokenReceivedWithAnalytics(
        uid: Long,
        masterUid: Long?,
        isMasterToken: Boolean,
        analyticsFromValue: AnalyticsFromValue,
        accountsUpdateCount: Long?
    ) {
        // Unlike reportMasterTokenReceived, sends IsTokenMasterRelatedParam instead of
        // MemberUidParam, takes the from values from the analytics value and accepts a null
        // accountsUpdateCount.
        reportParams(Events.MasterToken.Received,
            UidStringParam(uid),
            MasterUidStringParam(masterUid),
            IsTokenMasterRelatedParam(isMasterToken),
            FromParam(analyticsFromValue.from),
            FromAuthSDKParam(analyticsFromValue.fromAuthSdk),
            LocationIdParam(accountsUpdateCount)
        )
    }

    fun reportTrackReceived(trackId: String?, from: String, accountsUpdateCount: Long) {
        // Track-based counterpart of reportMasterTokenReceived; the uid params are omitted.
        reportParams(Events.MasterToken.Received,
            TrackIdParam(trackId),
            FromParam(from),
            FromAuthSDKParam("false"),
            LocationIdParam(accountsUpdateCount)
        )
    }

    fun reportTrackStarted(trackId: String?, from: String, accountsUpdateCount: Long?) {
        // The only method emitting MasterToken.Started; accountsUpdateCount may be null here,
        // unlike in reportTrackReceived.
        reportParams(Events.MasterToken.Started,
            TrackIdParam(trackId),
            FromParam(from),
            FromAuthSDKParam("false"),
            LocationIdParam(accountsUpdateCount)
        )
    }

    fun reportRevokeFailed(place: RevokePlace, uid: Uid, masterTokenUid: Uid?, masterToken: String, throwable: Throwable) {
        // The raw token goes to MaskMasterTokenParam, uids are sent by their value field, and a
        // null masterTokenUid gives MasterUidStringParam a null value; the throwable is passed
        // only through ThrowableMessageParam.
        reportParams(
            Events.MasterToken.RevokeFailed,
            MaskMasterTokenParam(masterToken),
            ReasonParam(place.get()),
            UidStringParam(uid.value),
            MasterUidStringParam(masterTokenUid?.value),
            ThrowableMessageParam(throwable),
        )
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, place.get())
        }
    }

    fun reportRevoked(place: RevokePlace, uid: Uid, masterTokenUid: Uid?, masterToken: String) {
        // Same params as reportRevokeFailed minus the throwable message, on the Revoked event.
        reportParams(
            Events.MasterToken.Revoked,
            MaskMasterTokenParam(masterToken),
            ReasonParam(place.get()),
            UidStringParam(uid.value),
            MasterUidStringParam(masterTokenUid?.value),
        )
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, place.get())
        }
    }
}
