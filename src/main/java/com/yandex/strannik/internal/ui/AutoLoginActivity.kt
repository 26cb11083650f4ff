/*
 * Shows the account that is being signed in automatically, with its name, email, an optional
 * message and its avatar. createIntent puts the uid bundle and the AutoLoginProperties bundle into
 * the same extras, and onCreate reads both back from those extras. If no account matches the uid,
 * the screen closes at once. Because finish is overridden, every close, including dismissal and
 * the missing-account path, reports RESULT_OK.
 */
package com.yandex.strannik.internal.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.yandex.strannik.R
import com.yandex.strannik.core.AutoLoginProperties
import com.yandex.strannik.core.PassportUidFactory
import com.yandex.strannik.core.di.DaggerWrapper
import com.yandex.strannik.core.tasks.ImageRequest
import com.yandex.strannik.core.ui.AutoLoginAvatarErrorListener
import com.yandex.strannik.core.ui.AutoLoginAvatarListener
import com.yandex.strannik.core.ui.base.BaseAuthActivity
import com.yandex.strannik.core.util.Preconditions2
import com.yandex.strannik.core.util.ViewUtils
import com.yandex.strannik.api.PassportTheme

/**
 * Shows the account that is being signed in automatically.
 */
internal class AutoLoginActivity : BaseAuthActivity() {

    private var avatarRequest: ImageRequest? = null

    private lateinit var properties: AutoLoginProperties

    companion object {

        /**
         * Both bundles are merged into the one extras map, where a later putExtras overwrites any
         * equal key. FLAG_ACTIVITY_NO_ANIMATION suppresses the opening transition.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            uid: PassportUidFactory,
            autoLoginProperties: AutoLoginProperties
        ): Intent =
            Intent(context, AutoLoginActivity::class.java).also { intent ->
                intent.putExtras(uid.toBundle())
                intent.putExtras(autoLoginProperties.toBundle())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

    }

    override fun passportTheme(): PassportTheme =
        properties.theme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that passportTheme() can read it, because a lateinit
        // property throws if it is read unassigned.
        properties = AutoLoginProperties.fromBundle(intent.extras!!)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            AuthReporter.reportAutoLoginShown()
        }
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        val imageLoadingComponent = component.imageLoadingComponent
        val accountsRetriever = component.accountsRetrieverComponent.accountsRetriever
        // Reads the uid back from the same extras that createIntent filled from uid.toBundle().
        val uid = PassportUidFactory.fromBundle(intent.extras!!)
        Preconditions2.checkNotNull(uid)
        // Even this early finish goes through the override below, so the caller still receives
        // RESULT_OK.
        val account = accountsRetriever.retrieveAccount(uid) ?: run {
            finish()
            return
        }

        // displayed name
        val firstName = account.firstName
        // For example, an empty firstName shows primaryDisplayName in the auto-login text instead.
        val name = if (TextUtils.isEmpty(firstName)) account.primaryDisplayName else firstName
        titleView.text = getString(R.string.passport_autologin_text, name)
        emailView.text = account.nativeDefaultEmail

        ViewUtils.setMessage(
            messageView,
            properties.message
        )

        // A load is started only for a non-empty URL on an account not marked isAvatarEmpty;
        // otherwise avatarRequest stays null.
        if (!TextUtils.isEmpty(account.avatarUrl) && !account.isAvatarEmpty) {
            avatarRequest = imageLoadingComponent
                    .load(account.avatarUrl!!)
                    .build()
                    .into(AutoLoginAvatarListener(this),
                            AutoLoginAvatarErrorListener
                    )
        }
        avatarView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.passport_ico_user, theme))
    }

    /**
     * setResult runs before super.finish on every call, so no path out of this activity can report
     * a different result code.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onDestroy() {
        // The pending avatar load is cancelled before teardown; the safe call does nothing when no
        // load was started.
        avatarRequest?.cancel()
        super.onDestroy()
    }

    override fun onDismissed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
