/*
 * Routes each incoming Method call to the code that runs it and turns the outcome into a Bundle.
 * dispatch records the call with the diary first, then asks createPerformAction for an action and
 * runs it inside the block given to methodCall.resultToBundle. createPerformAction picks a
 * performer for the call's subtype, casts it to the call's result type and wraps it in a lambda
 * around performMethod. performMethod logs the Result at debug level when logging is on. A method
 * runs in one of four ways: an injected performer, a LegacyPerformer built around helper, the
 * shared unsupportedPerformer, or the inline Echo answer.
 */
package com.yandex.passport.internal.methods.performer

import android.os.Bundle
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.autologin.AutoLoginPerformer
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.ui.GetAccountUpgradeStatusPerformer
import com.yandex.passport.internal.provider.InternalProviderHelper
import com.yandex.passport.internal.report.diary.DiaryRecorder

/**
 * Holds only immutable references: one injected performer per method it supports, plus helper for
 * the LegacyPerformer branches and diaryRecorder for dispatch. No result is cached between calls.
 * LegacyPerformer and Echo performers are built anew on every dispatch, while the injected
 * performers and unsupportedPerformer are reused. Adding a constructor parameter means the code
 * that builds this class must supply it too.
 */
internal class MethodPerformDispatcher(
    private val helper: InternalProviderHelper,
    private val diaryRecorder: DiaryRecorder,
    private val getAccountUpgradeStatus: GetAccountUpgradeStatusPerformer,
    private val getCodeByUid: GetCodeByUidPerformer,
    private val onAccountUpgradeDeclined: OnAccountUpgradeDeclinedPerformer,
    private val logoutPerformer: LogoutPerformer,
    private val executeCheckVpnStatusPerformer: ExecuteCheckVpnStatusPerformer,
    private val corruptMasterTokenPerformer: CorruptMasterTokenPerformer,
    private val dropTokenPerformer: DropTokenPerformer,
    private val removeAccountPerformer: RemoveAccountPerformer,
    private val setCurrentAccountPerformer: SetCurrentAccountPerformer,
    private val getUidByNormalizedLoginPerformer: GetUidByNormalizedLoginPerformer,
    private val getCodeByCookiePerformer: GetCodeByCookiePerformer,
    private val getAccountsListPerformer: GetAccountsListPerformer,
    private val getAccountByUidPerformer: GetAccountByUidPerformer,
    private val getAccountByNamePerformer: GetAccountByNamePerformer,
    private val getCurrentAccountPerformer: GetCurrentAccountPerformer,
    private val getAccountByMachineReadableLoginPerformer: GetAccountByMachineReadableLoginPerformer,
    private val isMasterTokenValidPerformer: IsMasterTokenValidPerformer,
    private val getTokenPerformer: GetTokenPerformer,
    private val addAccountPerformer: AddAccountPerformer,
    private val autoLoginPerformer: AutoLoginPerformer,
    private val getTrackPayloadPerformer: GetTrackPayloadPerformer,
    private val authByQrLinkPerformer: AuthByQrLinkPerformer,
    private val trackFromMagicPerformer: TrackFromMagicPerformer,
    private val getQrLinkPerformer: GetQrLinkPerformer,
    private val uploadDiaryPerformer: UploadDiaryPerformer,
    private val getLocationIdPerformer: GetLocationIdPerformer,
    private val updateAuthCookiePerformer: UpdateAuthCookiePerformer,
    private val getInvalidateCookiesAndDeleteAuthCookiesPerformer: GetInvalidateCookiesAndDeleteAuthCookiesPerformer,
    private val getPushCodePerformer: GetPushCodePerformer,
    private val getSavedPushPayloadPerformer: GetSavedPushPayloadPerformer,
    private val deleteSavedPushPayloadPerformer: DeleteSavedPushPayloadPerformer,
    private val updateAvatarPerformer: UpdateAvatarPerformer,
    private val getPersonProfilePerformer: GetPersonProfilePerformer,
    private val flagCredentialManagerPerformer: GetFlagCredentialManagerForAutoLoginPerformer,
    private val onNewPushTokenPerformer: OnNewPushTokenPerformer,
    private val getSilentPushConfigPerformer: GetSilentPushConfigPerformer,
    private val tryAddPlusDevicePerformer: TryAddPlusDevicePerformer,
    private val getAvailableAccountsPerformer: GetAvailableAccountsPerformer,
    private val getAuthorizationUrlPerformer: GetAuthorizationUrlPerformer,
    private val removeAccountExplicitlyPerformer: RemoveAccountExplicitlyPerformer,
    private val getBooleanFlagPerformer: GetBooleanFlagPerformer,
    private val getOtpByTrackPerformer: GetOtpByTrackPerformer,
    private val authorizeByCodePerformer: AuthorizeByCodePerformer,
    private val authorizeByForwardTrackPerformer: AuthorizeByForwardTrackPerformer,
    private val authorizeByDeviceCodePerformer: AuthorizeByDeviceCodePerformer,
    private val getDeviceCodePerformer: GetDeviceCodePerformer,
    private val authorizeByCookiePerformer: AuthorizeByCookiePerformer,
    private val authorizeByUserCredentialsPerformer: AuthorizeByUserCredentialsPerformer,
    private val authorizeByRawJsonPerformer: AuthorizeByRawJsonPerformer,
    private val getChildCodeByUidParentPerformer: GetChildCodeByUidParentPerformer,
    private val getLinkageStatePerformer: GetLinkageStatePerformer,
    private val updatePropertiesPerformer: UpdatePropertiesPerformer,
    private val performSyncPerformer: PerformSyncPerformer,
    private val performLinkageForcePerformer: PerformLinkageForcePerformer,
) {

    // Answers a method whose performer is not in this build as the provider answers a method it
    // does not know: a failure the caller reads from the reply.
    private val unsupportedPerformer = object : MethodPerformer<Any?, Method<Any?>> {
        // Returns the failure instead of throwing it, so performMethod still logs it and dispatch
        // still hands a Result to resultToBundle. The message carries method.name so the caller
        // can tell which call was refused.
        override fun perform(method: Method<Any?>): Result<Any?> =
            Result.failure(PassportRuntimeUnknownException("Method ${method.name} is not supported"))
    }

    // Passes the Result through unchanged, success or failure; logging is its only side effect.
    // Every branch chosen in createPerformAction, including unsupported ones, goes through here.
    private fun <T, V : Method<T>> performMethod(performer: MethodPerformer<T, V>, methodCall: V): Result<T> =
        performer.perform(methodCall)
            .also {
                // The check comes first so that the string with the Result in it is only built
                // when logging is enabled.
                if (KLog.isEnabled()) {
                    // For kotlin.Result, the interpolation prints as Success(value) or
                    // Failure(exception), so both outcomes appear in the log.
                    KLog.log(LogLevel.DEBUG, message = "performMethod resulted in $it")
                }
            }

    /**
     * Finds a [MethodPerformer] for the [methodCall]
     */
    private fun <T, V : Method<T>> createPerformAction(methodCall: V): () -> Result<T> {
        // The when has no else branch and is used as an expression. It must therefore name every
        // Method subtype, so a new subtype of Method needs its own branch here or this code will
        // not compile. Its value is typed loosely, as some MethodPerformer, which is why the cast
        // below is needed.
        val performer = when (methodCall) {
            is Method.Echo -> object : MethodPerformer<Unit, Method.Echo> {
                // Echo is answered inline and touches no dependency or helper.
                override fun perform(methodCall: Method.Echo): Result<Unit> {
                    // Always succeeds with Unit, whatever the call holds.
                    return Result.success(Unit)
                }
            }

            is Method.GetAccountsList -> getAccountsListPerformer

            is Method.GetAccountByUid -> getAccountByUidPerformer

            is Method.GetAccountByName -> getAccountByNamePerformer

            is Method.GetAccountByMachineReadableLogin -> getAccountByMachineReadableLoginPerformer

            is Method.GetUidByNormalizedLogin -> getUidByNormalizedLoginPerformer

            // A branch written without "is" compares the call with a single object by equality
            // instead of testing its type. GetCurrentAccount, GetDebugJSon,
            // IsAutoLoginFromSmartlockDisabled, ExecuteCheckVpnStatus, UploadDiary,
            // GetSilentPushConfig and GetSavedPushPayload are matched this way.
            Method.GetCurrentAccount -> getCurrentAccountPerformer

            is Method.SetCurrentAccount -> setCurrentAccountPerformer

            is Method.GetToken -> getTokenPerformer

            is Method.DropAllTokensByUid -> LegacyPerformer(
                helper,
                { method: Method.DropAllTokensByUid -> dropAllTokensByUid(method.uid) }
            )

            is Method.DropToken -> dropTokenPerformer

            is Method.AuthorizeByCode -> authorizeByCodePerformer

            is Method.AuthorizeByCookie -> authorizeByCookiePerformer

            is Method.GetAuthorizationUrl -> getAuthorizationUrlPerformer

            is Method.GetCodeByCookie -> getCodeByCookiePerformer

            is Method.GetCodeByUid -> getCodeByUid

            is Method.GetChildCodeByUidParent -> getChildCodeByUidParentPerformer

            is Method.Logout -> logoutPerformer

            is Method.StashValue -> LegacyPerformer(
                helper,
                { method: Method.StashValue -> stashValue(method.uid, method.stashCell, method.stashValue) }
            )

            is Method.StashValueBatch -> LegacyPerformer(
                helper,
                { method: Method.StashValueBatch ->
                    stashValueBatch(method.uids, method.stashCell, method.stashValue)
                }
            )

            is Method.TryAutoLogin -> autoLoginPerformer

            is Method.IsAutoLoginDisabled -> LegacyPerformer(
                helper,
                { method: Method.IsAutoLoginDisabled -> isAutoLoginDisabled(method.uid) }
            )

            is Method.RemoveAccount -> removeAccountPerformer

            is Method.RemoveAccountExplicitly -> removeAccountExplicitlyPerformer

            is Method.SetAutoLoginDisabled -> LegacyPerformer(
                helper,
                { method: Method.SetAutoLoginDisabled ->
                    setAutoLoginDisabled(method.uid, method.isAutoLoginDisabled)
                }
            )

            is Method.AddAccount -> addAccountPerformer

            is Method.CorruptMasterToken -> corruptMasterTokenPerformer

            is Method.DowngradeAccount -> unsupportedPerformer

            is Method.GetLinkageCandidate -> unsupportedPerformer

            is Method.PerformLinkageForce -> performLinkageForcePerformer

            is Method.RemoveLegacyExtraDataUid -> unsupportedPerformer

            is Method.AuthorizeByUserCredentials -> authorizeByUserCredentialsPerformer

            // The lambda ignores its parameter because this object carries no arguments. The other
            // LegacyPerformer lambdas instead unpack fields such as uid or stashCell into the call
            // they make.
            Method.GetDebugJSon -> LegacyPerformer(
                helper,
                { _: Method.GetDebugJSon -> getDebugJSon() }
            )

            is Method.GetPersonProfile -> getPersonProfilePerformer

            // Like GetDebugJSon, this is a LegacyPerformer over helper with an ignored parameter.
            // Its setter counterpart below passes method.isAutoLoginDisabled through.
            Method.IsAutoLoginFromSmartlockDisabled -> LegacyPerformer(
                helper,
                { _: Method.IsAutoLoginFromSmartlockDisabled -> isAutoLoginFromSmartlockDisabled() }
            )

            is Method.OnNewPushToken -> onNewPushTokenPerformer

            is Method.OnPushMessageReceived -> unsupportedPerformer

            // The injected executeCheckVpnStatusPerformer is returned as is, matched against the
            // single ExecuteCheckVpnStatus object.
            Method.ExecuteCheckVpnStatus -> executeCheckVpnStatusPerformer

            is Method.SetAutoLoginFromSmartlockDisabled -> LegacyPerformer(
                helper,
                { method: Method.SetAutoLoginFromSmartlockDisabled ->
                    setAutoLoginFromSmartlockDisabled(method.isAutoLoginDisabled)
                }
            )

            is Method.UpdateAvatar -> updateAvatarPerformer

            is Method.UpdatePersonProfile -> unsupportedPerformer

            is Method.AcceptDeviceAuthorization -> unsupportedPerformer

            is Method.AuthorizeByDeviceCode -> authorizeByDeviceCodePerformer

            is Method.GetDeviceCode -> getDeviceCodePerformer

            is Method.GetLinkageState -> getLinkageStatePerformer

            is Method.PerformSync -> performSyncPerformer

            is Method.AcceptAuthInTrack -> unsupportedPerformer

            is Method.AuthorizeByTrackId -> authorizeByForwardTrackPerformer

            is Method.GetAccountManagementUrl -> unsupportedPerformer

            is Method.GetAnonymizedUserInfo -> unsupportedPerformer

            is Method.GetTurboAppUserInfo -> unsupportedPerformer

            is Method.OverrideExperiments -> LegacyPerformer(
                helper,
                { method: Method.OverrideExperiments -> overrideExperiments(method.experiments) }
            )

            is Method.SendAuthToTrack -> unsupportedPerformer

            is Method.GetAccountUpgradeStatus -> getAccountUpgradeStatus

            is Method.OnAccountUpgradeDeclined -> onAccountUpgradeDeclined

            is Method.AuthorizeByRawJson -> authorizeByRawJsonPerformer

            // UploadDiary goes to its own performer. The diaryRecorder.record call in dispatch
            // still runs before it, so the upload call itself is recorded too.
            Method.UploadDiary -> uploadDiaryPerformer

            is Method.IsMasterTokenValid -> isMasterTokenValidPerformer

            is Method.GetTrackPayload -> getTrackPayloadPerformer

            is Method.GetQrLink -> getQrLinkPerformer

            is Method.AuthByQrLink -> authByQrLinkPerformer

            is Method.GetTrackFromMagic -> trackFromMagicPerformer

            is Method.UpdateAuthCookie -> updateAuthCookiePerformer

            is Method.GetAuthCookie -> unsupportedPerformer

            is Method.GetInvalidateCookiesAndDeleteAuthCookies -> getInvalidateCookiesAndDeleteAuthCookiesPerformer

            is Method.GetLocationId -> getLocationIdPerformer

            is Method.GetFlagCredentialManagerForAutoLogin -> flagCredentialManagerPerformer

            is Method.UpdateProperties -> updatePropertiesPerformer

            is Method.GetPushCode -> getPushCodePerformer

            // Matched by equality, like GetSavedPushPayload on the next branch.
            Method.GetSilentPushConfig -> getSilentPushConfigPerformer

            Method.GetSavedPushPayload -> getSavedPushPayloadPerformer

            is Method.DeleteSavedPushPayload -> deleteSavedPushPayloadPerformer

            is Method.TryAddPLusDevice -> tryAddPlusDevicePerformer

            is Method.GetAvailableAccounts -> getAvailableAccountsPerformer

            is Method.ProvidePushProviderSupportedPlatforms -> unsupportedPerformer

            is Method.GetUserIdUrl -> unsupportedPerformer

            is Method.GetOtpByTrack -> getOtpByTrackPerformer

            is Method.GetBooleanFlag -> getBooleanFlagPerformer
        }
        // Generic arguments are erased at runtime, so "as?" here only checks that the value is a
        // MethodPerformer. The match between T, V and this methodCall rests on each branch above
        // pairing a Method subtype with the performer written for it. The exception is thrown only
        // if the value is not a MethodPerformer at all.
        @Suppress("UNCHECKED_CAST")
        val typedPerformer = performer as? MethodPerformer<T, V>
            ?: throw IllegalStateException("Internal error: performer type mismatch")
        // Returns a lambda rather than a Result, so choosing the performer and running it are
        // separate steps. The only caller, dispatch, invokes it at once inside the resultToBundle
        // block.
        return { performMethod(typedPerformer, methodCall) }
    }

    // Reports its outcome only as the returned Bundle. A refused method, for example
    // DowngradeAccount, comes back as a failed Result from unsupportedPerformer rather than as an
    // exception from this method.
    fun <T> dispatch(methodCall: Method<T>): Bundle {
        // The block's value is the Result<T> from the chosen performer, and resultToBundle on the
        // call receives that block.
        return methodCall.resultToBundle {
            // The call is recorded before the performer is even chosen, so calls that fail or are
            // unsupported are recorded as well.
            diaryRecorder.record(methodCall)
            // Choosing the performer and invoking it happen in one step, so a type-mismatch
            // exception from createPerformAction is raised inside the resultToBundle block, after
            // the diary record.
            createPerformAction(methodCall).invoke()
        }
    }
}
