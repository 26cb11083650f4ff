/*
 * Sends an authorization to a track for an account, taking the track id from the "track_id" query
 * parameter of the "uri" extra. onCreate resolves the account uid from the intent. Without a uid
 * it first routes the user through login; with one it loads the account and shows an accept
 * dialog, secure or plain depending on an extra and a flag. Confirming the dialog or completing
 * login calls the view model's authorizeTrack, and success finishes with RESULT_OK. Errors end
 * with a toast and RESULT_CANCELED, except an invalid token, which sends the user back to login
 * for that uid's environment before retrying.
 */
package com.yandex.passport.internal.ui.authwithtrack

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.acceptdialog.AcceptAuthFragmentDialog
import com.yandex.passport.internal.ui.acceptdialog.AcceptAuthViewModel
import com.yandex.passport.internal.ui.acceptdialog.SecureAcceptAuthFragmentDialog
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.legacy.UiUtil

/**
 * Builds the view model from the process-wide component; onCreate uses it as the factory lambda.
 */
private fun createViewModel(component: PassportProcessGlobalComponent) =
    SendAuthToTrackViewModel(
        component.deviceAuthorizationHelper,
        component.accountsRetriever
    )

class SendAuthToTrackActivity : BaseActivity() {
    // Set from the intent in onCreate or from a login result by storeUid. Null means no account
    // was given, so login is required.
    private var uid: Uid? = null
    private lateinit var viewModel: SendAuthToTrackViewModel
    // Non-null once onCreate passes its checks; the authorizeTrack calls below depend on this.
    private var trackId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerWrapper.getPassportProcessGlobalComponent()

        // The secure dialog is used only when the caller asks for it with the extra and the
        // SHOW_SECURE_ACCEPT_DIALOG flag is on. The dimmed theme has to be set before
        // setContentView inflates the layout.
        val isShowAcceptDialog =
            intent.getBooleanExtra(
                "show_secure_qr_auth_dialog",
                false
            ) && component.flagRepository.get(PassportFlags.SHOW_SECURE_ACCEPT_DIALOG)
        if (isShowAcceptDialog) setTheme(R.style.PassportBackgroundDimTheme)

        setContentView(R.layout.passport_activity_progress)
        UiUtil.setProgressBarColor(
            this, findViewById<ProgressBar>(R.id.progress),
            R.color.passport_progress_bar
        )

        viewModel = PassportViewModelFactory.from(this, SendAuthToTrackViewModel::class.java) {
            createViewModel(component)
        }

        // A missing uri or track_id ends the activity at once through showError, before any
        // observers are attached.
        val uriString = intent.getStringExtra("uri")
        if (uriString == null) {
            showError(viewModel.errors.exceptionToErrorCode(Exception("uri null")))
            return
        }
        val uri = Uri.parse(uriString)
        trackId = uri.getQueryParameter("track_id")
        if (trackId == null) {
            showError(viewModel.errors.exceptionToErrorCode(Exception("track_id null")))
            return
        }

        // A nonzero "uid" long is paired with the "environment" int. A zero or absent value falls
        // back to Uid.fromBundle over all the extras, and a null result there leads to login.
        val intUid = intent.getLongExtra("uid", 0)
        uid = if (intUid == 0L) Uid.fromBundle(intent.extras!!) else {
            val environment = Environment.from(intent.getIntExtra("environment", 0))
            Uid.from(environment, intUid)
        }

        // Runs only on first creation. After recreation neither login nor the account load is
        // started again, and results arrive through the observers and onActivityResult.
        if (savedInstanceState == null) {
            if (uid == null) {
                startLoginForResult()
            } else {
                viewModel.loadAccount(uid!!)
            }
        }

        viewModel.successEvent.observe(this) { onAuthorized(this) }
        viewModel.errorEvent.observe(this) { onError(this, it) }
        viewModel.accountEvent.observeNonNull(this) { onAccountLoaded(isShowAcceptDialog, this, it) }

        // Accept and cancel events come from the activity-scoped AcceptAuthViewModel. Accepting
        // authorizes the track with the stored uid and track id; cancelling just finishes.
        with(ViewModelProviders.of(this).get(AcceptAuthViewModel::class.java)) {
            acceptEvent.observeNonNull(this@SendAuthToTrackActivity) { onSecureAccepted(this@SendAuthToTrackActivity, it) }
            cancelEvent.observeNonNull(this@SendAuthToTrackActivity) { onAcceptDeclined(this@SendAuthToTrackActivity, it) }
        }
    }

    // Writes the uid back into the intent as a long plus an environment. A later read of this
    // intent in onCreate then takes the nonzero branch and skips login.
    private fun storeUid(uid: Uid) {
        this.uid = uid
        intent.putExtra("uid", uid.value)
        intent.putExtra("environment", uid.environment.integer)
    }

    private fun showAcceptDialog(masterAccount: MasterAccount) {
        val acceptAuthFragmentDialog =
            AcceptAuthFragmentDialog.newInstance(masterAccount.toPassportAccount())
        acceptAuthFragmentDialog.show(supportFragmentManager, AcceptAuthFragmentDialog.className)
    }

    private fun startLoginForResult() {
        startActivityForResult(
            RouterActivity.createIntent(this, loginProperties),
            1
        )
    }

    // Used after an InvalidTokenException. Login preselects this uid and filters to its
    // environment, and its result comes back as request code 2, which is handled the same as code
    // 1.
    private fun startFilteredLoginForResult(uid: PassportUid) {
        val loginProperties = RouterActivity.createDefaultBuilder()
            .selectAccount(uid)
            .setFilter(
                Filter.Builder()
                    .setPrimaryEnvironment(uid.environment)
                    .build()
            )
            .build()
        startActivityForResult(
            RouterActivity.createIntent(this, loginProperties),
            2
        )
    }

    private fun showSecureAcceptDialog(masterAccount: MasterAccount) {
        val dialog = SecureAcceptAuthFragmentDialog.newInstance(masterAccount, "")
        dialog.show(
            supportFragmentManager,
            SecureAcceptAuthFragmentDialog.className)
    }

    // Common ending for each failure: reports the exception, shows the message mapped from its
    // error code, and finishes with RESULT_CANCELED.
    private fun showError(error: EventError) {
        eventReporter.reportSendAuthToTrackFailure(error.exception)
        val message = error.errorCode.let(viewModel.errors::getErrorMessage)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Both login requests end the same way. On RESULT_OK the returned uid is stored and
            // the track is authorized; any other result, such as the user backing out, is treated
            // as a failure.
            1, 2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val loginResult = LoginResult.fromBundle(intent?.extras)
                    storeUid(loginResult.uid)
                    viewModel.authorizeTrack(loginResult.uid, trackId!!)
                } else {
                    showError(viewModel.errors.exceptionToErrorCode(Exception("user cancelled authorization")))
                }
            }
        }
    }

    companion object {
        /**
         * Default login is filtered to the production environment and is used when no uid came
         * with the intent.
         */
        private val loginProperties: LoginProperties = LoginProperties.Builder()
            .setFilter(Filter.Builder().setPrimaryEnvironment(Environment.PRODUCTION).build()).build()

        private fun onAuthorized(context: SendAuthToTrackActivity) {
            context.eventReporter.reportSendAuthToTrackSuccess()
            context.setResult(Activity.RESULT_OK)
            context.finish()
        }

        private fun onError(context: SendAuthToTrackActivity, errorEvent: EventError?) {
            if (errorEvent == null) return
            // An invalid token is recovered by logging in again for the same uid; every other
            // error ends the activity.
            when (errorEvent.exception) {
                is InvalidTokenException -> context.startFilteredLoginForResult(context.uid!!)
                else -> context.showError(errorEvent)
            }
        }

        private fun onAccountLoaded(
            isShowAcceptDialog: Boolean,
            context: SendAuthToTrackActivity,
            masterAccount: MasterAccount
        ) {
            if (isShowAcceptDialog) context.showSecureAcceptDialog(masterAccount)
            else context.showAcceptDialog(masterAccount)
        }

        private fun onSecureAccepted(context: SendAuthToTrackActivity, b: Boolean) {
            context.viewModel.authorizeTrack(context.uid!!, context.trackId!!)
        }

        /**
         * Declining finishes without setting a result, so the caller gets the default
         * RESULT_CANCELED.
         */
        private fun onAcceptDeclined(context: SendAuthToTrackActivity, b: Boolean) {
            context.finish()
        }
    }
}
