/*
 * SMS-code screen of the bind-phone flow. It receives the track and the confirmation result from
 * the phone step in its arguments. It uses BindPhoneSmsViewModel to resend and verify codes.
 * Errors are handled as on the phone-number screen: an already confirmed phone finishes the flow,
 * an invalid token or missing account restarts login, and other codes go to the base class.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$BindPhoneSms;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack;
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment;

public class BindPhoneSmsFragment extends BaseSmsFragment<BindPhoneSmsViewModel, BindPhoneTrack> {

    public static final String TAG = BindPhoneSmsFragment.class.getCanonicalName();

    /**
     * Assigned in createViewModel, which must run before handleError can report anything.
     */
    @NonNull
    private EventReporter eventReporter;

    @NonNull
    public static BindPhoneSmsFragment newInstance(@NonNull BindPhoneTrack track,
                                                   @NonNull PhoneConfirmationResult bindPhoneResult) {
        BindPhoneSmsFragment fragment = new BindPhoneSmsFragment();
        Bundle arguments = new Bundle();
        arguments.putAll(track.toBundle());
        // The backend result is stored as a Parcelable under the key phone_confirmation_result,
        // alongside the track's own bundle entries.
        arguments.putParcelable("phone_confirmation_result", bindPhoneResult);
        fragment.setArguments(arguments);

        return fragment;
    }

    @NonNull
    @Override
    protected BindPhoneSmsViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        eventReporter = component.getEventReporter();
        return getDomikComponent().newBindPhoneSmsViewModel();
    }

    /**
     * Both special branches record the screen success first and then the error event. Relogin and
     * finish use this fragment's track field.
     */
    @Override
    protected void handleError(@NonNull EventError eventError) {
        String errorCode = eventError.getErrorCode();
        eventReporter.reportError(errorCode);
        if ("phone_secure.bound_and_confirmed".equals(errorCode)
                || "phone.confirmed".equals(errorCode)) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$BindPhoneSms.phoneConfirmed);
            getDomikComponent().getDomikRouter().finishBindPhone(track);
            statefulReporter.reportError(eventError);
        } else if ("oauth_token.invalid".equals(errorCode)
                || "account.not_found".equals(errorCode)) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$BindPhoneSms.relogin);
            getDomikComponent().getDomikRouter().startRelogin(this.track);
            statefulReporter.reportError(eventError);
        } else {
            super.handleError(eventError);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The code input is locked while a request runs and unlocked when loading ends, so the
        // code cannot be edited during a verify or resend.
        super.setLoading(loading);
        codeInput.setEditable(!loading);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreen() {
        return DomikStatefulReporter.Screen.BIND_PHONE_SMS;
    }
}
