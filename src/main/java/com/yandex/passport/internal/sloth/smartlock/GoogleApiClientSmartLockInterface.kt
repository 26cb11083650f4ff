/*
 * Requests and saves login credentials through a GoogleApiClient tied to a FragmentActivity, and
 * turns the API's callback results into suspend-function results. attach builds the client and
 * keeps the activity as an ActivityResultCaller, and the client is dropped when that activity
 * reaches ON_DESTROY, so save and request fail at once if they run before attach or after destroy.
 * Each operation sends its call, then waits on a CompletableDeferred that a ResultCallback
 * completes. An Either.Left holds the final answer, while an Either.Right Status is resolved by
 * launching its IntentSender through a one-off activity-result registration and mapping the
 * returned code. Outcomes are logged through KLog and reported to EventReporter.
 */
package com.yandex.passport.internal.sloth.smartlock

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dorvivex.darkside.cookies.concept.Either
import com.dorvivex.darkside.cookies.delegates.weak
import com.dorvivex.darkside.cookies.ui.HelperContractNoParse
import com.dorvivex.darkside.cookies.ui.registerActivityResult
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.yandex.passport.internal.analytics.EventReporter
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GoogleApiClientSmartLockInterface(
    private val eventReporter: EventReporter
) : SmartLockInterface {
    /**
     * Both callbacks ignore their events, and nothing in this class waits for a connected state;
     * connection failures go through logConnectionFailure instead.
     */
    private val connectionCallbacks = ConnectionCallbacks()
    /**
     * Non-null only from a successful connect until disconnect; save and request check it first
     * and fail without calling the API when it is null.
     */
    private var apiClient: GoogleApiClient? = null
    /**
     * Read through the weak delegate, so it can be null when a resolution is about to launch; both
     * resolution paths treat that as a failure and do not throw.
     */
    private var activityResultCaller: ActivityResultCaller? by weak(null)

    private class ConnectionCallbacks : GoogleApiClient.ConnectionCallbacks {
        override fun onConnected(bundle: Bundle?) = Unit
        override fun onConnectionSuspended(cause: Int) = Unit
    }

    /**
     * With no connected client this reports "apiClient is null" and returns false; otherwise the
     * Boolean comes from saveCredentials and any resolution it triggers.
     */
    override suspend fun save(credentials: SmartLockInterface.Credentials): Boolean {
        val internalClient = apiClient
        return if (internalClient != null) saveCredentials(internalClient, credentials)
        else false.also { eventReporter.reportSmartLockSaveFailed("apiClient is null") }
    }

    /**
     * A missing client yields a failed Result holding IllegalStateException rather than throwing,
     * so callers always get a Result.
     */
    override suspend fun request(): Result<SmartLockInterface.Credentials> {
        val internalClient = apiClient
        return if (internalClient != null) {
            requestCredentials(internalClient)
        } else {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error request account from smartlock: apiClient is missing")
            }
            Result.failure(IllegalStateException("apiClient is missing"))
        }
    }

    /**
     * connect runs before the caller is stored, and the observer is tied to this specific
     * activity. A later attach to a new activity after ON_DESTROY therefore finds apiClient null
     * and builds a fresh client. A repeated attach while a client exists only logs and replaces
     * the caller.
     */
    override fun attach(activity: FragmentActivity) {
        connect(activity)
        this.activityResultCaller = activity
        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disconnect(activity)
                }
            }
        )
    }

    /**
     * A builder exception is reported and swallowed, which leaves apiClient null so later save and
     * request calls fail fast. enableAutoManage with id 0 binds the client to the activity and
     * routes connection failures to logConnectionFailure.
     */
    private fun connect(activity: FragmentActivity) {
        if (apiClient == null) {
            val credentialsOptions = CredentialsOptions.Builder().c().b()
            try {
                apiClient = GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(connectionCallbacks)
                    .enableAutoManage(activity, 0, ::logConnectionFailure)
                    .b(Auth.b, credentialsOptions)
                    .e()
            } catch (e: Exception) {
                eventReporter.reportApiClientError(e)
            }
        } else {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "GoogleSmartLockInterface is already started")
            }
        }
    }

    /**
     * Forwards a connection failure to the reporter under the "smartlock" tag, together with two
     * values taken from the ConnectionResult.
     */
    private fun logConnectionFailure(connectionResult: ConnectionResult) {
        eventReporter.reportConnectionFailed("smartlock", connectionResult.k(), connectionResult.m())
    }

    /**
     * Reports the request and sends it, and RequestCallback completes the promise. An
     * IllegalStateException while sending returns a failure at once without waiting. A Left result
     * is returned unchanged, while a Right Status goes to resolveCredentialRequest for user
     * interaction.
     */
    private suspend fun requestCredentials(
        internalClient: GoogleApiClient
    ): Result<SmartLockInterface.Credentials> {
        eventReporter.reportSmartLockRequest()
        val request = CredentialRequest.Builder()
            .b(true)
            .a()
        val promise = CompletableDeferred<Either<Result<SmartLockInterface.Credentials>, Status>>()
        try {
            Auth.e.request(internalClient, request).setResultCallback(RequestCallback(promise))
        } catch (e: IllegalStateException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error request account from smartlock: ${e.localizedMessage}", e)
            }
            return Result.failure(e)
        }
        return when (val result = promise.m()) {
            is Either.Left -> result.value
            is Either.Right -> resolveCredentialRequest(result.value)
        }
    }

    /**
     * Three preconditions are checked in order, and each missing one ends in a
     * SmartLockRequestException failure. Success requires RESULT_OK, non-null data and a
     * Credential extra. isImmediate is true here and false on the callback path, so callers can
     * tell a credential picked through UI from one returned directly.
     */
    private suspend fun resolveCredentialRequest(
        status: Status
    ): Result<SmartLockInterface.Credentials> {
        if (!status.p()) {
            return failure("Status has no resolution")
        }

        val intentSender = status.m()?.intentSender ?: run {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "intentSender is missing")
            }
            return failure("intentSender is missing")
        }

        val caller = activityResultCaller ?: run {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "activityResultCaller is missing")
            }
            return failure("activityResultCaller is missing")
        }

        val result = try {
            // Same intent that StartIntentSenderForResult creates for an IntentSenderRequest
            val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    IntentSenderRequest.Builder(intentSender).build()
                )

            // Registers a new launcher on every call and launches it at once. The isActive check
            // stops a late result from resuming a cancelled continuation. On cancellation the
            // launcher is unregistered so it does not outlive the request.
            suspendCancellableCoroutine<com.dorvivex.darkside.cookies.ui.ActivityResult> { continuation ->
                val launcher = caller.registerActivityResult(HelperContractNoParse<Unit>(intent)) { activityResult ->
                    if (continuation.isActive) {
                        continuation.resume(activityResult)
                    }
                }
                launcher.launch(Unit)
                continuation.invokeOnCancellation { launcher.unregister() }
            }.let {
                // Rebuilds an androidx ActivityResult from the library result, taking the raw code
                // from resultCode.value, so the checks below can compare it with Activity
                // constants.
                ActivityResult(it.resultCode.value, it.data)
            }
        } catch (e: Exception) {
            // Any exception from building the intent, registering or launching is both logged and
            // reported, and it becomes the returned failure unchanged instead of a
            // SmartLockRequestException.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
            }
            eventReporter.reportSmartLockError("Sending IntentSender failed", e)
            return Result.failure(e)
        }

        // RESULT_OK with null data falls into the "user cancelled" branch just like
        // RESULT_CANCELED. Only an OK result that carries data goes on to read the Credential
        // extra.
        return if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val credential = result.data?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")

            if (credential != null) {
                eventReporter.reportSmartLockRequestSuccess()
                return Result.success(
                    SmartLockInterface.Credentials(
                        login = credential.o(),
                        password = credential.D(),
                        isImmediate = true,
                        uri = credential.O()
                    )
                )
            } else {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "Error reading account from smart lock: credentials null")
                }
                failure("Error reading account from smart lock: credentials null")
            }
        } else {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error reading account from smart lock: user cancelled")
            }
            failure("Error reading account from smart lock: user cancelled")
        }
    }

    /**
     * The login becomes the credential id and the password is always set. A profile picture uri is
     * added only when credentials.uri is non-null. The send, wait and resolve pattern matches
     * requestCredentials, but it ends in a Boolean.
     */
    private suspend fun saveCredentials(
        internalClient: GoogleApiClient,
        credentials: SmartLockInterface.Credentials
    ): Boolean {
        val credential = Credential.Builder(credentials.login)
            .b(credentials.password)
            .apply { credentials.uri?.let { setProfilePictureUri(it) } }
            .a()

        val promise = CompletableDeferred<Either<Boolean, Status>>()
        try {
            Auth.e.d(internalClient, credential).setResultCallback(SaveStatusCallback(promise))
        } catch (e: IllegalStateException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
            }
            eventReporter.reportSmartLockSaveFailed("IllegalStateException: ${e.message}")
            return false
        }
        return when (val result = promise.m()) {
            is Either.Left -> result.value
            is Either.Right -> startSaveIntent(result.value)
        }
    }

    /**
     * Unlike resolveCredentialRequest, the early false returns here are not reported to
     * eventReporter; only the launch failure and the final code are. The data of the activity
     * result is ignored.
     */
    private suspend fun startSaveIntent(status: Status): Boolean {
        if (!status.p()) {
            return false
        }

        val intentSender = status.m()?.intentSender ?: run {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "intentSender is missing")
            }
            return false
        }

        val caller = activityResultCaller ?: run {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "activityResultCaller is missing")
            }
            return false
        }

        val result = try {
            // Same intent that StartIntentSenderForResult creates for an IntentSenderRequest
            val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    IntentSenderRequest.Builder(intentSender).build()
                )

            suspendCancellableCoroutine<com.dorvivex.darkside.cookies.ui.ActivityResult> { continuation ->
                val launcher = caller.registerActivityResult(HelperContractNoParse<Unit>(intent)) { activityResult ->
                    if (continuation.isActive) {
                        continuation.resume(activityResult)
                    }
                }
                launcher.launch(Unit)
                continuation.invokeOnCancellation { launcher.unregister() }
            }.let {
                ActivityResult(it.resultCode.value, it.data)
            }
        } catch (e: Exception) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
            }
            eventReporter.reportSmartLockError("Sending IntentSender failed", e)
            return false
        }

        // Any code other than RESULT_OK, including custom codes, counts as a user cancellation for
        // both logging and reporting.
        return if (result.resultCode == Activity.RESULT_OK) {
            eventReporter.reportSmartLockSaveSuccess()
            true
        } else {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error saving account to smart lock: user canceled")
            }
            eventReporter.reportSmartLockSaveFailed("user cancelled")
            false
        }
    }

    /**
     * Completes the promise in one of four ways. When c().D() holds, a present credential becomes
     * a success with isImmediate false, and an absent one becomes a "credentials are missing"
     * failure. Otherwise a RESOLUTION_REQUIRED status is passed on as Right, and any other status
     * code becomes a failure.
     */
    private inner class RequestCallback(
        private val promise: CompletableDeferred<Either<Result<SmartLockInterface.Credentials>, Status>>
    ) : ResultCallback<CredentialRequestResult> {
        override fun onResult(credentialRequestResult: CredentialRequestResult) {
            if (credentialRequestResult.c().D()) {
                credentialRequestResult.e()?.let { credential ->
                    eventReporter.reportSmartLockRequestSuccess()
                    promise.complete(
                        Either.Left(
                            Result.success(
                                SmartLockInterface.Credentials(
                                    login = credential.o(),
                                    password = credential.D(),
                                    isImmediate = false,
                                    uri = credential.O()
                                )
                            )
                        )
                    )
                } ?: run {
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.ERROR, null, "Error reading account from smart lock: credentials null")
                    }
                    promise.complete(Either.Left(failure("credentials are missing")))
                }
            } else {
                val status = credentialRequestResult.c()
                // Only RESOLUTION_REQUIRED leads to UI. Any other code, for example
                // SIGN_IN_REQUIRED, fails with the text from getStatusCodeString as the exception
                // message.
                if (status.n() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        promise.complete(Either.Right(status))
                    } catch (e: IntentSender.SendIntentException) {
                        if (KLog.isEnabled()) {
                            KLog.log(LogLevel.ERROR, null, "Error reading account from smart lock", e)
                        }
                        promise.complete(Either.Left(Result.failure(e)))
                    }
                } else {
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.ERROR, null, "Error reading account from smart lock: hasn't google account")
                    }
                    promise.complete(Either.Left(failure(CommonStatusCodes.getStatusCodeString(status.n()))))
                }
            }
        }
    }

    /**
     * The order of checks matters: D() is tested before p(), so a status satisfying both counts as
     * a direct success and no UI is launched. Success is reported here, so startSaveIntent only
     * reports the resolved case.
     */
    private inner class SaveStatusCallback(
        private val promise: CompletableDeferred<Either<Boolean, Status>>
    ) : ResultCallback<Status> {
        override fun onResult(status: Status) {
            when {
                status.D() -> {
                    eventReporter.reportSmartLockSaveSuccess()
                    promise.complete(Either.Left(true))
                }

                status.p() -> {
                    try {
                        promise.complete(Either.Right(status))
                    } catch (e: IntentSender.SendIntentException) {
                        if (KLog.isEnabled()) {
                            KLog.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
                        }
                        eventReporter.reportSmartLockError("IntentSender.SendIntentException", e)
                        promise.complete(Either.Left(false))
                    }
                }

                else -> {
                    // A status that satisfies neither check is reported as "has no resolution",
                    // and save returns false without any UI.
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.ERROR, null, "Error saving account to start lock: has no resolution")
                    }
                    eventReporter.reportSmartLockSaveFailed("has no resolution")
                    promise.complete(Either.Left(false))
                }
            }
        }
    }

    /**
     * stopAutoManage detaches the client from the activity before f() runs on it. Clearing the
     * field lets the next connect build a new client. The null-safe calls make this harmless when
     * connect never produced a client.
     */
    private fun disconnect(activity: FragmentActivity) {
        apiClient?.stopAutoManage(activity)
        apiClient?.f()
        apiClient = null
    }

    /**
     * Wraps the message in SmartLockRequestException so that failures raised by this class differ
     * from exceptions passed through unchanged, such as the IllegalStateException from sending a
     * request.
     */
    private fun <T> failure(errorMessage: String) =
        Result.failure<T>(SmartLockInterface.SmartLockRequestException(errorMessage))

    private companion object
}
