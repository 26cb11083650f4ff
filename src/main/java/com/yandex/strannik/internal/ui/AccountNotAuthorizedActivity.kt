/*
 * Shows a stored account that is no longer authorized and offers to sign in to it again. onCreate
 * reads the properties from the intent extras and looks up the account by uid. It then fills the
 * inherited title, email, message, avatar and action views. performAction starts RouterActivity
 * with that account preselected, and onActivityResult passes the router's result back through
 * finishAuthorization. onDismissed closes the screen with RESULT_CANCELED instead.
 */
package com.yandex.strannik.internal.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.yandex.strannik.R
import com.yandex.strannik.core.LoginProperties
import com.yandex.strannik.core.di.DaggerWrapper
import com.yandex.strannik.core.properties.AccountNotAuthorizedProperties
import com.yandex.strannik.core.tasks.ImageRequest
import com.yandex.strannik.core.ui.AvatarErrorListener
import com.yandex.strannik.core.ui.ActionClickListener
import com.yandex.strannik.core.ui.AvatarSuccessListener
import com.yandex.strannik.core.ui.base.BaseAuthActivity
import com.yandex.strannik.core.util.ViewUtils
import com.yandex.strannik.api.PassportTheme
import com.yandex.strannik.internal.ui.router.RouterActivity

internal class AccountNotAuthorizedActivity : BaseAuthActivity() {

    /**
     * Kept so that onDestroy can cancel a load that is still pending; it stays null when the
     * account has no avatar to load.
     */
    private var avatarRequest: ImageRequest? = null

    private lateinit var properties: AccountNotAuthorizedProperties

    override fun passportTheme(): PassportTheme =
        properties.theme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that passportTheme() can read it from then on, because
        // reading a lateinit property before it is assigned throws; the !! throws if the activity
        // was started without extras.
        properties = AccountNotAuthorizedProperties.fromBundle(intent.extras!!)
        super.onCreate(savedInstanceState)

        // A non-null state means the activity is being recreated, so the screen-shown event is
        // reported only once per real opening.
        if (savedInstanceState == null) {
            AuthReporter.reportScreenShown()
        }
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        val imageLoadingComponent = component.imageLoadingComponent
        val accountsRetriever = component.accountsRetrieverComponent.accountsRetriever
        // If no account matches the uid, the activity finishes and returns before any view is
        // touched, leaving the result unset.
        val account = accountsRetriever.retrieveAccount(properties.uid) ?: run {
            finish()
            return
        }

        // displayed name
        val firstName = account.firstName
        // For example, a null or empty firstName falls back to primaryDisplayName, while "Anna" is
        // used as is.
        val name = if (TextUtils.isEmpty(firstName)) account.primaryDisplayName else firstName
        titleView.text = getString(R.string.passport_account_not_authorized_title, name)
        emailView.text = account.nativeDefaultEmail

        ViewUtils.setMessage(
            messageView,
            properties.message,
            R.string.passport_account_not_authorized_default_message
        )

        actionButton.setText(R.string.passport_account_not_authorized_action)

        // TextUtils.isEmpty is also true for null, so the !! below is only reached with a
        // non-empty URL.
        if (!TextUtils.isEmpty(account.avatarUrl) && !account.isAvatarEmpty) {
            avatarRequest = imageLoadingComponent
                .load(account.avatarUrl!!)
                .build()
                .into(AvatarSuccessListener(this),
                    AvatarErrorListener
                )
        }
        // The user icon is set unconditionally right after the load is started, whether or not a
        // load was started.
        avatarView.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.passport_ico_user,
                theme
            )
        )

        actionButton.visibility = View.VISIBLE
        actionButton.setOnClickListener(ActionClickListener(this))
    }

    override fun onDestroy() {
        // The pending avatar request is cancelled before the base teardown so it does not outlive
        // the activity.
        avatarRequest?.cancel()
        super.onDestroy()
    }

    override fun onDismissed() {
        AuthReporter.reportCancelled()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun performAction() {
        AuthReporter.reportActionClicked()
        progressView.visibility = View.GONE
        val loginProperties = properties.loginProperties

        // Copies the caller's login properties and changes only the selected account to this
        // screen's uid.
        val loginPropertiesBuilder = LoginProperties.Builder(loginProperties)
        loginPropertiesBuilder.selectAccount(properties.uid)

        val intent = RouterActivity.createIntent(this, loginPropertiesBuilder.build())
        startActivityForResult(intent,
            RESULT_LOGIN
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the router request is handled here; its result code and data are forwarded
        // unchanged, so a RESULT_OK from the router becomes this activity's result.
        if (requestCode == RESULT_LOGIN) {
            // Passing zero for both animations removes the closing transition.
            overridePendingTransition(0, 0)
            setResult(resultCode, data)
            finishAuthorization()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val RESULT_LOGIN = 1
    }

}
