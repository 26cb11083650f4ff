/*
 * Reads the caller's extras into LoginProperties, frozen experiments and the flow's
 * DomikComponent. It then wires the CommonViewModel's live events to fragment switching, the
 * progress view and the two ways of finishing. On a fresh start it picks the first screen: social
 * sign-in when the chosen account yields a social configuration, relogin when any account was
 * chosen, else login. After a recreation it only restores the reporter's session.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.CheckResult
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseBackStackActivity
import com.yandex.passport.internal.ui.domik.di.DomikComponent
import com.yandex.passport.internal.ui.domik.di.DomikModule

/**
 * Hosts the sign-in and registration screens. The screens talk to it through the shared
 * [CommonViewModel]: the screen to show next, progress, and the end of the flow, which returns a
 * [DomikResult] (RESULT_OK) or RESULT_CANCELED to the caller.
 */
class DomikActivity : BaseBackStackActivity(), DomikComponentProvider {

    private lateinit var commonViewModel: CommonViewModel
    private lateinit var statefulReporter: DomikStatefulReporter
    private lateinit var progressView: View

    override lateinit var domikComponent: DomikComponent
        private set

    lateinit var loginProperties: LoginProperties
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing extras are read as an empty bundle rather than null.
        val extras = intent.extras ?: Bundle()
        loginProperties = LoginProperties.fromBundle(extras)
        val frozenExperiments = FrozenExperiments.fromBundle(extras)
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(DomikDesignProvider(frozenExperiments).getDomikTheme(loginProperties.theme, this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_domik)
        progressView = findViewById(R.id.progress)

        val globalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        statefulReporter = globalComponent.statefulReporter
        // Scoped to this activity, so the same instance survives configuration changes.
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        domikComponent = DomikComponent(
            globalComponent,
            DomikModule(this, loginProperties, commonViewModel, MasterAccounts(MasterAccount.listFromBundle(extras))),
            frozenExperiments,
        )

        // The observers are registered on every creation, recreations included, and end with this
        // activity's lifecycle.
        commonViewModel.showFragmentEvent.observe(this) { info -> showFragment(info) }
        commonViewModel.progressData.observe(this) { inProgress ->
            progressView.visibility = if (inProgress == true) View.VISIBLE else View.GONE
        }
        // The payload is cast to DomikResult, so any other value posted here throws
        // ClassCastException.
        commonViewModel.finishEvent.observe(this) { result -> finishWithResult(result as DomikResult) }
        commonViewModel.domikResultEvent.observe(this) { result -> finishWithResult(result) }
        commonViewModel.cancelEvent.observe(this) { cancel() }
        commonViewModel.closeEvent.observe(this) { cancel() }

        // Only a fresh start resets the reporter and shows a first screen.
        if (savedInstanceState == null) {
            statefulReporter.resetSession()
            statefulReporter.setSource(loginProperties.source)
            val selectedAccount = extras.getParcelable<MasterAccount>(KEY_SELECTED_ACCOUNT)
            // An absent flag reads as false.
            val canGoBack = extras.getBoolean(KEY_CAN_GO_BACK)
            // The safe cast passes null for an account that is not a ModernAccount.
            val socialConfiguration = SocialConfiguration.fromAccount(selectedAccount as? ModernAccount)
            when {
                // Example: a social account with is-relogin true and can-go-back false opens
                // social auth as a relogin, without back, for that account's uid.
                socialConfiguration != null -> domikComponent.domikRouter.showSocialAuth(
                    extras.getBoolean(KEY_IS_RELOGIN), socialConfiguration, canGoBack, selectedAccount?.uid,
                )
                selectedAccount != null -> domikComponent.domikRouter.showRelogin(selectedAccount, canGoBack)
                else -> domikComponent.domikRouter.showLogin(canGoBack)
            }
        } else {
            // Without a saved reporter bundle the reporter is left as it is.
            savedInstanceState.getBundle(KEY_REPORTER_SESSION)?.let { statefulReporter.restoreFromBundle(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The reporter's session is saved next to the base state and read back in onCreate's else
        // branch.
        outState.putBundle(KEY_REPORTER_SESSION, statefulReporter.saveToBundle())
    }

    /**
     * Backing out of the last screen ends the flow as cancelled.
     */
    override fun onBackStackEmpty() {
        cancel()
    }

    private fun finishWithResult(domikResult: DomikResult) {
        statefulReporter.reportActivityResultOk()
        // The result's bundle becomes the extras of the returned intent.
        setResult(Activity.RESULT_OK, Intent().putExtras(domikResult.toBundle()))
        finish()
    }

    /**
     * Both the cancel and the close events end here: reported first, then finished.
     */
    private fun cancel() {
        statefulReporter.reportActivityResultCancelled()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * Key of the saved reporter session; the three keys below name extras that createIntent
         * writes and onCreate reads.
         */
        private const val KEY_REPORTER_SESSION = "reporter_session_hash"
        private const val KEY_SELECTED_ACCOUNT = "selected-account"
        private const val KEY_IS_RELOGIN = "is-relogin"
        private const val KEY_CAN_GO_BACK = "can-go-back"

        /**
         * The flow for these properties; the accounts on the device and the one already chosen
         * (a relogin names it), whether the caller's screen stays reachable with back, and the
         * experiments frozen for the session.
         */
        @JvmStatic
        @CheckResult
        fun createIntent(
            context: Context,
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>,
            selectedAccount: MasterAccount?,
            isRelogin: Boolean,
            canGoBack: Boolean,
            frozenExperiments: FrozenExperiments,
        ): Intent = Intent(context, DomikActivity::class.java)
            .putExtras(loginProperties.toBundle())
            .putExtras(MasterAccount.toBundle(masterAccounts))
            .putExtras(frozenExperiments.toBundle())
            .putExtra(KEY_SELECTED_ACCOUNT, selectedAccount)
            .putExtra(KEY_IS_RELOGIN, isRelogin)
            .putExtra(KEY_CAN_GO_BACK, canGoBack)
    }
}
