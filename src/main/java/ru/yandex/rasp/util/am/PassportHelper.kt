/*
 * Opens the Passport login screen from a fragment and takes back its result. startLogin must come
 * first: it reports the open event and starts the login intent with a request code read from
 * resources. handleLoginResult later accepts only a result carrying that code.
 */
package ru.yandex.rasp.util.am

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.yandex.passport.api.Passport

import ru.yandex.rasp.R
import ru.yandex.rasp.util.AnalyticsUtil

class PassportHelper(private val context: Context,
                     private val passportInteractor: PassportInteractor) {

    private val accountManagerRequestCode = context.resources.getInteger(R.integer.request_code_account_manager)

    fun startLogin(fragment: Fragment) {
        val intent: Intent = passportInteractor.getLoginIntent(context)
        AnalyticsUtil.LoginEvents.reportOpenLoginView()
        fragment.startActivityForResult(intent, accountManagerRequestCode)
    }

    fun handleLoginResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // All three checks must pass. A cancelled login, missing data or another request code
        // returns false, so the caller can handle that result itself.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == accountManagerRequestCode) {
            val result = Passport.createPassportLoginResult(data)
            passportInteractor.saveLoginResult(result)
            AnalyticsUtil.LoginEvents.reportSuccess()
            return true
        }
        return false
    }
}
