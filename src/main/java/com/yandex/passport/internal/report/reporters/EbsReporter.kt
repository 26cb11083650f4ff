/*
 * Turns each step of the EBS biometric verification flow into an analytics event. Every public
 * method picks one constant under Events.BiometricVerification and passes it, with typed parameter
 * wrappers, to reportParams inherited from AbstractReporter. The class keeps no state of its own.
 * Callers supply the uid and biometricSessionId on every call, and every event carries both, so
 * all events of one session share those two values. Most steps come as Started/Success/Failed
 * groups; CreateTrackId uses Finish in place of Success. Nothing here enforces the order in which
 * the methods are called: the caller's flow decides it. State and result objects are reduced to
 * plain values before they are wrapped.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ebs.StartBiometricSessionResult
import com.yandex.passport.common.ebs.toAnalyticsValue
import com.yandex.passport.internal.report.ApplicationParam
import com.yandex.passport.internal.report.BiometricSessionIdParam
import com.yandex.passport.internal.report.CacheInstallIdParam
import com.yandex.passport.internal.report.ConsumerParam
import com.yandex.passport.internal.report.CurrentInstallIdParam
import com.yandex.passport.internal.report.ErrorMessageParam
import com.yandex.passport.internal.report.EsiaSessionIdParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.FlowIdParam
import com.yandex.passport.internal.report.IsFaceRecognizedParam
import com.yandex.passport.internal.report.IsFlowSuccessfulParam
import com.yandex.passport.internal.report.IsNeedCryptoSdkInitParam
import com.yandex.passport.internal.report.NewStateParam
import com.yandex.passport.internal.report.OldStateParam
import com.yandex.passport.internal.report.PlaceParam
import com.yandex.passport.internal.report.ScopeParam
import com.yandex.passport.internal.report.SidParam
import com.yandex.passport.internal.report.StatusParam
import com.yandex.passport.internal.report.TibHostParam
import com.yandex.passport.internal.report.TrackIdHashParam
import com.yandex.passport.internal.report.TriggerParam
import com.yandex.passport.internal.report.UidStringParam
import com.yandex.passport.internal.ui.sloth.ebs.BiometricVerificationStoreFactory
import com.yandex.passport.internal.ui.sloth.ebs.EbsState

/**
 * Stateless facade over AbstractReporter: the EventReporter goes straight to the base class, and
 * every method is a single reportParams call.
 */
@StabilityInferred(parameters = 1)
internal class EbsReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    /**
     * Closes the Ebs.Verification group on error; trackId and error may both be null, and the null
     * values are handed to their wrappers unchanged.
     */
    fun reportVerificationFailed(uid: Uid, biometricSessionId: String, trackId: String?, error: String?) {
        reportParams(
            Events.BiometricVerification.Ebs.Verification.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Unlike the other Ebs.Verification events, this one also records the esiaSessionId and sid,
     * and both are required non-null.
     */
    fun reportVerificationStarted(
        uid: Uid,
        biometricSessionId: String,
        trackId: String?,
        esiaSessionId: String,
        sid: String
    ) {
        reportParams(
            Events.BiometricVerification.Ebs.Verification.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            EsiaSessionIdParam(esiaSessionId),
            SidParam(sid),
        )
    }

    /**
     * Success carries only the identifiers and no error, so on the event stream it differs from
     * Failed by event constant and missing message.
     */
    fun reportVerificationSuccess(uid: Uid, biometricSessionId: String, trackId: String?) {
        reportParams(
            Events.BiometricVerification.Ebs.Verification.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
        )
    }

    /**
     * EsiaBind events take no trackId at all, unlike the Ebs and Request groups, so they can be
     * reported before any track id exists.
     */
    fun reportEsiaBindFailed(uid: Uid, biometricSessionId: String, error: String?) {
        reportParams(
            Events.BiometricVerification.EsiaBind.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Records the application, consumer and scope strings the bind was started with; all three are
     * non-null and go out as given.
     */
    fun reportEsiaBindStarted(
        uid: Uid,
        biometricSessionId: String,
        application: String,
        consumer: String,
        scope: String,
    ) {
        reportParams(
            Events.BiometricVerification.EsiaBind.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            ApplicationParam(application),
            ConsumerParam(consumer),
            ScopeParam(scope),
        )
    }

    /**
     * Smallest event of the class: just the uid and session id under EsiaBind.Success.
     */
    fun reportEsiaBindSuccess(uid: Uid, biometricSessionId: String) {
        reportParams(
            Events.BiometricVerification.EsiaBind.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
        )
    }

    /**
     * Top-level BiometricVerification failure, distinct from the Ebs.Verification and Request
     * failures, which have their own event constants with the same parameter shape.
     */
    fun reportBiometricFailed(uid: Uid, biometricSessionId: String, trackId: String?, error: String?) {
        reportParams(
            Events.BiometricVerification.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Records a caller-computed flag next to both install ids; cacheInstallId may be null, while
     * currentInstallId is required. CurrentInstallIdParam is the same wrapper the CreateJwt events
     * use for their installId.
     */
    fun reportNeedCryptoSdkInit(
        uid: Uid,
        biometricSessionId: String,
        trackId: String?,
        isNeedCryptoSdkInit: Boolean,
        cacheInstallId: String?,
        currentInstallId: String
    ) {
        reportParams(
            Events.BiometricVerification.IsNeedCryptoSdkInit,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            IsNeedCryptoSdkInitParam(isNeedCryptoSdkInit),
            CacheInstallIdParam(cacheInstallId),
            CurrentInstallIdParam(currentInstallId),
        )
    }

    /**
     * In the StartSession and CheckTrackId groups trackId is a non-null String, so the caller must
     * already hold one before reporting.
     */
    fun reportStartSessionFailed(
        uid: Uid,
        biometricSessionId: String,
        trackId: String,
        error: String?
    ) {
        reportParams(
            Events.BiometricVerification.Request.StartSession.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            ErrorMessageParam(error),
        )
    }

    /**
     * flowId is nullable and passed through as is; StartSession and CheckTrackId Started events
     * carry it, but their Success and Failed events do not.
     */
    fun reportStartSessionStarted(uid: Uid, biometricSessionId: String, trackId: String, flowId: String?) {
        reportParams(
            Events.BiometricVerification.Request.StartSession.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            FlowIdParam(flowId)
        )
    }

    /**
     * Carries the most values of the StartSession group: esiaSessionId and sid are required, and
     * tibHost may be null.
     */
    fun reportStartSessionSuccess(
        uid: Uid,
        biometricSessionId: String,
        trackId: String,
        esiaSessionId: String,
        sid: String,
        tibHost: String?,
    ) {
        reportParams(
            Events.BiometricVerification.Request.StartSession.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            EsiaSessionIdParam(esiaSessionId),
            SidParam(sid),
            TibHostParam(tibHost)
        )
    }

    /**
     * Opens the top-level flow with flowId but no trackId, matching reportCreateTrackIdStarted,
     * which also has none.
     */
    fun reportBiometricStarted(uid: Uid, biometricSessionId: String, flowId: String?) {
        reportParams(
            Events.BiometricVerification.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            FlowIdParam(flowId),
        )
    }

    /**
     * Counterpart of reportBiometricStarted; unlike it, this event takes an optional trackId and
     * no flowId.
     */
    fun reportBiometricSuccess(uid: Uid, biometricSessionId: String, trackId: String?) {
        reportParams(
            Events.BiometricVerification.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
        )
    }

    /**
     * place is reduced to its name; a null place sends PlaceParam(null) rather than skipping the
     * parameter.
     */
    fun reportCancelled(uid: Uid, biometricSessionId: String, trackId: String?, place: EbsState?) {
        reportParams(
            Events.BiometricVerification.Cancelled,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            PlaceParam(place?.name),
        )
    }

    /**
     * oldState may be null and then yields OldStateParam(null), while newState is required, so its
     * name is always present. The trigger is reported through its value property, not the object
     * itself.
     */
    fun reportChangeEbsState(
        uid: Uid,
        biometricSessionId: String,
        trackId: String?,
        oldState: EbsState?,
        newState: EbsState,
        trigger: BiometricVerificationStoreFactory.Companion.Trigger,
    ) {
        reportParams(
            Events.BiometricVerification.ChangeEbsState,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            OldStateParam(oldState?.name),
            NewStateParam(newState.name),
            TriggerParam(trigger.value),
        )
    }

    /**
     * Same shape as reportStartSessionFailed but under the CheckTrackId.Failed constant; the error
     * message may be null.
     */
    fun reportCheckTrackIdFailed(uid: Uid, biometricSessionId: String, trackId: String, error: String?) {
        reportParams(
            Events.BiometricVerification.Request.CheckTrackId.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Mirrors reportStartSessionStarted with the CheckTrackId.Started constant.
     */
    fun reportCheckTrackIdStarted(uid: Uid, biometricSessionId: String, trackId: String, flowId: String?) {
        reportParams(
            Events.BiometricVerification.Request.CheckTrackId.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            FlowIdParam(flowId)
        )
    }

    /**
     * Reports two separate Boolean outcomes, so a recognised face with an unsuccessful flow (true,
     * false) is distinguishable from the reverse.
     */
    fun reportCheckTrackIdSuccess(
        uid: Uid,
        biometricSessionId: String,
        trackId: String,
        isFaceRecognized: Boolean,
        isFlowSuccessful: Boolean,
    ) {
        reportParams(
            Events.BiometricVerification.Request.CheckTrackId.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            IsFaceRecognizedParam(isFaceRecognized),
            IsFlowSuccessfulParam(isFlowSuccessful),
        )
    }

    /**
     * trackId is nullable here, unlike the StartSession and CheckTrackId groups; installId is
     * required and stored under CurrentInstallIdParam.
     */
    fun reportCreateJwtFailed(
        uid: Uid,
        biometricSessionId: String,
        trackId: String?,
        installId: String,
        error: String?,
    ) {
        reportParams(
            Events.BiometricVerification.Request.CreateJwt.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            CurrentInstallIdParam(installId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Same parameters as the CreateJwt Success event; only the event constant differs.
     */
    fun reportCreateJwtStarted(uid: Uid, biometricSessionId: String, trackId: String?, installId: String) {
        reportParams(
            Events.BiometricVerification.Request.CreateJwt.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            CurrentInstallIdParam(installId),
        )
    }

    /**
     * Identical payload to reportCreateJwtStarted, so the two events match on uid, session, track
     * and install id.
     */
    fun reportCreateJwtSuccess(uid: Uid, biometricSessionId: String, trackId: String?, installId: String) {
        reportParams(
            Events.BiometricVerification.Request.CreateJwt.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            CurrentInstallIdParam(installId),
        )
    }

    /**
     * Reported without a trackId, since the track id request itself failed.
     */
    fun reportCreateTrackIdFailed(uid: Uid, biometricSessionId: String, error: String?) {
        reportParams(
            Events.BiometricVerification.Request.CreateTrackId.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Ends the CreateTrackId group in place of a Success event; status is converted with
     * toAnalyticsValue before wrapping, and trackId may be null alongside any status.
     */
    fun reportCreateTrackIdFinish(
        uid: Uid,
        biometricSessionId: String,
        trackId: String?,
        status: StartBiometricSessionResult
    ) {
        reportParams(
            Events.BiometricVerification.Request.CreateTrackId.Finish,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            StatusParam(status.toAnalyticsValue())
        )
    }

    /**
     * Starts the CreateTrackId group with an optional flowId and no trackId.
     */
    fun reportCreateTrackIdStarted(uid: Uid, biometricSessionId: String, flowId: String?) {
        reportParams(
            Events.BiometricVerification.Request.CreateTrackId.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            FlowIdParam(flowId),
        )
    }

    /**
     * Ebs.Init failure; same four-value shape as reportVerificationFailed, under a different
     * event.
     */
    fun reportEbsInitFailed(uid: Uid, biometricSessionId: String, trackId: String?, error: String?) {
        reportParams(
            Events.BiometricVerification.Ebs.Init.Failed,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
            ErrorMessageParam(error),
        )
    }

    /**
     * Ebs.Init events carry only the uid, session and optional trackId.
     */
    fun reportEbsInitStarted(uid: Uid, biometricSessionId: String, trackId: String?) {
        reportParams(
            Events.BiometricVerification.Ebs.Init.Started,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
        )
    }

    /**
     * Same payload as reportEbsInitStarted; only the event constant differs.
     */
    fun reportEbsInitSuccess(uid: Uid, biometricSessionId: String, trackId: String?) {
        reportParams(
            Events.BiometricVerification.Ebs.Init.Success,
            UidStringParam(uid.value),
            BiometricSessionIdParam(biometricSessionId),
            TrackIdHashParam(trackId),
        )
    }
}
