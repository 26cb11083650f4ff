package com.yandex.passport.internal.interaction

import com.yandex.passport.data.exceptions.CaptchaRequiredException
import com.yandex.passport.data.exceptions.OtpRequiredException
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.legacy.lx.Task

/**
 * Signs the track's login in with the password on the track, on the track the authorization start
 * opened; a captcha or a second factor the backend asks for goes to the callback.
 */
internal class AuthorizeByPasswordInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val callback: Callback,
) : BaseInteraction() {

    interface Callback {
        fun onSuccess(authTrack: AuthTrack, domikResult: DomikResult)

        fun onTotpRequired(authTrack: AuthTrack)

        fun onError(authTrack: AuthTrack, error: EventError)

        /**
         * [forceRequired] is true when the user asked for another captcha, so no error is shown.
         */
        fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, forceRequired: Boolean)
    }

    @JvmOverloads
    fun authorize(authTrack: AuthTrack, captchaAnswer: String? = null, reloadCaptcha: Boolean = false) {
        loading.postValue(true)
        val canceller = Task.runAsync {
            try {
                val domikResult = domikLoginHelper.authorizeByPassword(authTrack, captchaAnswer)
                callback.onSuccess(authTrack, domikResult)
            } catch (e: CaptchaRequiredException) {
                callback.onCaptchaRequired(authTrack, e.captchaUrl, reloadCaptcha)
            } catch (e: OtpRequiredException) {
                callback.onTotpRequired(authTrack)
            } catch (e: Exception) {
                callback.onError(authTrack, errors.exceptionToErrorCode(e))
            } finally {
                loading.postValue(false)
            }
        }
        addCanceller(canceller)
    }
}
