/*
 * Reads a URI extra, takes its track_id query parameter and works out which account to send to
 * that track: one given by the uid extras, or one picked through the login router when none is
 * given. With a known uid the view model loads the account and a confirmation dialog is shown;
 * accepting calls sendAuthToTrack, while relogin, like login, goes through RouterActivity for a
 * result. Any failure or non-OK result shows a toast, sets RESULT_CANCELED and finishes. trackId
 * and uid are shared state, set in onCreate or onActivityResult and later force-unwrapped by the
 * callbacks.
 */
package com.yandex.strannik.internal.ui.authwithtrack

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.yandex.strannik.R
import com.yandex.strannik.api.PassportUid
import com.yandex.strannik.core.Account
import com.yandex.strannik.core.EnvironmentType
import com.yandex.strannik.core.Logger
import com.yandex.strannik.core.LoginProperties
import com.yandex.strannik.core.PassportFilter
import com.yandex.strannik.core.PassportLoginResultParser
import com.yandex.strannik.core.PassportUidFactory
import com.yandex.strannik.core.PassportViewModelFactory
import com.yandex.strannik.core.ui.BaseAccountActivity
import com.yandex.strannik.core.ui.EventError
import com.yandex.strannik.core.ui.accountauth.AccountAuthDialog
import com.yandex.strannik.core.ui.accountauth.AccountAuthViewModel
import com.yandex.strannik.core.ui.authwithtrack.SendAuthToTrackViewModel
import com.yandex.strannik.core.util.ViewUtils
import com.yandex.strannik.internal.ui.router.RouterActivity

internal class SendAuthToTrackActivity : BaseAccountActivity() {

    /**
     * Stays null when the intent names no account; saveUid fills it once the router returns a
     * chosen account.
     */
    private var uid: PassportUidFactory? = null
    private var trackId: String? = null
    private lateinit var viewModel: SendAuthToTrackViewModel

    /**
     * Writes the uid back into the intent under the same keys that onCreate reads through
     * EXTRA_UID and EXTRA_ENVIRONMENT.
     */
    private fun saveUid(uid: PassportUidFactory) {
        this.uid = uid
        intent
            .putExtra("uid", uid.value)
            .putExtra("environment", uid.environment.integer)
    }

    /**
     * Every failure path ends here: it logs, toasts the message mapped from the error code,
     * cancels and finishes.
     */
    private fun showError(error: EventError) {
        Logger.error(error.exception)
        Toast.makeText(this, viewModel.errors.getErrorMessage(error.errorCode), Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Opens the router with this account preselected and its filter limited to the account's own
     * environment; the answer returns under REQUEST_ROUTER.
     */
    private fun onUidSelected(uid: PassportUid) {
        startActivityForResult(
            RouterActivity.createIntent(
                this,
                RouterActivity.createPropertiesBuilder()
                    .selectAccount(uid)
                    .setFilter(
                        PassportFilter.Builder()
                            .setPrimaryEnvironment(uid.environment)
                            .build()
                    )
                    .build()
            ),
            REQUEST_ROUTER
        )
    }

    /**
     * The dialog's accept and relogin events are observed in onCreate, where they lead to
     * sendAuthToTrack or onUidSelected.
     */
    private fun showAccountDialog(account: Account) {
        AccountAuthDialog.newInstance(account.primaryDisplayName)
            .show(supportFragmentManager, AccountAuthDialog.FRAGMENT_TAG)
    }

    private fun startAuthRouter() {
        startActivityForResult(RouterActivity.createIntent(this, authProperties), REQUEST_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both request codes are handled the same way once a result comes back.
            REQUEST_LOGIN, REQUEST_ROUTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // trackId!! below holds because the router is only started after onCreate has
                    // checked trackId is non-null.
                    val result = PassportLoginResultParser.from(data?.extras)
                    saveUid(result.uid)
                    viewModel.sendAuthToTrack(result.uid, trackId!!)
                } else {
                    // Any result other than OK, including a plain back press, is reported as a
                    // user cancel.
                    val error = viewModel.errors.exceptionToErrorCode(Exception(USER_CANCELLED_MESSAGE))
                    showError(error)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_progress)
        ViewUtils.tintProgressBar(this, findViewById(R.id.progress), R.color.passport_progress_bar)
        viewModel = PassportViewModelFactory.from(this, SendAuthToTrackViewModel::class.java) {
            SendAuthToTrackViewModel()
        }

        val uri = intent.getStringExtra(EXTRA_URI)
        if (uri == null) {
            showError(viewModel.errors.exceptionToErrorCode(Exception(URI_NULL_MESSAGE)))
            return
        }
        // For example, a URI ending in ?track_id=abc gives abc; a URI without that parameter gives
        // null and ends the activity.
        trackId = Uri.parse(uri).getQueryParameter("track_id")
        if (trackId == null) {
            showError(viewModel.errors.exceptionToErrorCode(Exception(TRACK_ID_NULL_MESSAGE)))
            return
        }

        // A uid extra of 0 counts as absent, and the factory then tries the whole extras bundle; a
        // null result sends the user to the login router below.
        uid = intent.getLongExtra(EXTRA_UID, 0L).let {
            if (it == 0L) {
                PassportUidFactory.fromBundle(intent.extras!!)
            } else {
                PassportUidFactory.create(
                    EnvironmentType.from(intent.getIntExtra(EXTRA_ENVIRONMENT, 0)),
                    it
                )
            }
        }

        // Runs only on first creation, so recreating the activity does not start login or load the
        // account a second time.
        if (savedInstanceState == null) {
            if (uid == null) {
                startAuthRouter()
            } else {
                viewModel.loadAccount(uid!!)
            }
        }

        // Observers are registered after the early returns, so none of them runs when the URI or
        // track_id is missing.
        viewModel.selectedUidData.observe(this, Observer(::onUidSelected))
        viewModel.accountData.observe(this, Observer(::showAccountDialog))
        viewModel.errorEvent.observeEvent(this) { showError(it) }
        val authViewModel = ViewModelProviders.of(this).get(AccountAuthViewModel::class.java)
        // uid!! relies on uid having come from the intent or from saveUid before the dialog could
        // be shown.
        authViewModel.acceptEvent.observeEvent(this) {
            viewModel.sendAuthToTrack(uid!!, trackId!!)
        }
        authViewModel.reloginEvent.observeEvent(this) {
            onUidSelected(uid!!)
        }
    }

    companion object {

        private const val REQUEST_LOGIN: Int = 1
        private const val REQUEST_ROUTER: Int = 2
        private const val EXTRA_URI: String = "uri"
        private const val EXTRA_UID: String = "uid"
        private const val EXTRA_ENVIRONMENT: String = "environment"
        private const val USER_CANCELLED_MESSAGE: String = "user cancelled authorization"
        private const val URI_NULL_MESSAGE: String = "uri null"
        private const val TRACK_ID_NULL_MESSAGE: String = "track_id null"

        /**
         * A fresh login is limited to accounts of the production environment.
         */
        private val authProperties: LoginProperties = LoginProperties.Builder()
            .setFilter(
                PassportFilter.Builder()
                    .setPrimaryEnvironment(EnvironmentType.PRODUCTION)
                    .build()
            )
            .build()
    }
}
