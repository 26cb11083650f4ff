package com.yandex.passport.internal.ui.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetComposeActivity

/**
 * The screen the host's intents and contracts start: a login goes on to the login router and a
 * logout to the logout screen, each of which answers the host directly.
 */
internal class GlobalRouterActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        when (extras.getString(KEY_ROUTE)) {
            ROUTE_LOGIN -> startLogin(extras)
            ROUTE_AUTH_BY_QR -> forward(AUTH_IN_WEB_VIEW_ACTIVITY, extras)
            ROUTE_LOGOUT -> logout(PassportLogoutPropertiesImpl.fromBundle(extras))
            else -> {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "No route in the intent extras: $extras")
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * The login router's result goes straight to the activity that started this one.
     */
    private fun startLogin(extras: Bundle) = forward(LOGIN_ROUTER_ACTIVITY, extras)

    private fun forward(activityName: String, extras: Bundle) {
        val intent = Intent().setClassName(this, activityName)
            .putExtras(extras)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    /**
     * The logout sheet lets the person choose to log out of this app, of all apps on the device or
     * to delete the account (or logs out of this app at once when it has nothing to offer), and
     * answers the host directly, with the codes
     * [com.yandex.passport.api.PassportLogoutResult.fromActivityResult] reads.
     */
    private fun logout(properties: PassportLogoutPropertiesImpl) {
        val intent = Intent(this, LogoutBottomSheetComposeActivity::class.java)
            .putExtras(properties.toBundle())
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val KEY_ROUTE = "passport-global-route"
        private const val ROUTE_LOGIN = "login"
        private const val ROUTE_LOGOUT = "logout"
        private const val ROUTE_AUTH_BY_QR = "auth_by_qr"
        private const val KEY_FROM_AUTH_SDK = "passport-login-from-auth-sdk"
        private const val KEY_SOURCE = "passport-login-source"
        private const val LOGIN_ROUTER_ACTIVITY = "com.yandex.passport.internal.ui.router.LoginRouterActivity"
        private const val AUTH_IN_WEB_VIEW_ACTIVITY = "com.yandex.passport.internal.ui.tv.AuthInWebViewActivity"

        fun createLoginIntent(
            context: Context,
            loginProperties: LoginProperties,
            isFromAuthSdk: Boolean,
            source: String?,
        ): Intent = Intent(context, GlobalRouterActivity::class.java)
            .putExtra(KEY_ROUTE, ROUTE_LOGIN)
            .putExtras(loginProperties.toBundle())
            .putExtra(KEY_FROM_AUTH_SDK, isFromAuthSdk)
            .putExtra(KEY_SOURCE, source)

        /**
         * Sign-in in a web view by a QR code, for devices where typing is awkward.
         */
        fun createIntent(context: Context, properties: AuthByQrProperties): Intent =
            Intent(context, GlobalRouterActivity::class.java)
                .putExtra(KEY_ROUTE, ROUTE_AUTH_BY_QR)
                .putExtras(properties.toBundle())

        fun createLogoutIntent(context: Context, logoutProperties: PassportLogoutPropertiesImpl): Intent =
            Intent(context, GlobalRouterActivity::class.java)
                .putExtra(KEY_ROUTE, ROUTE_LOGOUT)
                .putExtras(logoutProperties.toBundle())
    }
}
