/*
 * Phone-entry screen of the bind-phone flow. The fragment reads its track from arguments, then
 * prefills and optionally locks the phone field from the track's phone params. On submit, it
 * stores the typed number in the track and passes it to BindPhoneNumberViewModel, which requests
 * the SMS. Errors coming back are split three ways: an already confirmed phone finishes the flow,
 * an invalid token or missing account starts relogin, and any other code goes to the base class.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$BindPhoneNumber;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;

public class BindPhoneNumberFragment extends BasePhoneNumberFragment<BindPhoneNumberViewModel, BindPhoneTrack> {

    public static final String TAG = BindPhoneNumberFragment.class.getCanonicalName();

    /**
     * Assigned only in createViewModel, so handleError and onSubmit rely on that call having run
     * first.
     */
    @NonNull
    private EventReporter eventReporter;

    /**
     * All entries of the track's bundle are copied into the fragment arguments, so the track is
     * restored when the fragment is recreated.
     */
    @NonNull
    public static BindPhoneNumberFragment newInstance(@NonNull BindPhoneTrack track) {
        BindPhoneNumberFragment fragment = new BindPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putAll(track.toBundle());
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected BindPhoneNumberViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        eventReporter = component.getEventReporter();
        return getDomikComponent().newBindPhoneNumberViewModel();
    }

    /**
     * The event reporter receives every error code. Matching is by exact string, so any other
     * code, including null, falls through to the base handler.
     */
    @Override
    protected void handleError(@NonNull EventError eventError) {
        String errorCode = eventError.getErrorCode();
        eventReporter.reportError(errorCode);
        // These codes mean the number is already bound, so the flow finishes as a success instead
        // of showing an error.
        if ("phone_secure.bound_and_confirmed".equals(errorCode)
                || "phone.confirmed".equals(errorCode)) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$BindPhoneNumber.phoneConfirmed);
            getDomikComponent().getDomikRouter().finishBindPhone(track);
            statefulReporter.reportError(eventError);
        } else if ("oauth_token.invalid".equals(errorCode)
                || "account.not_found".equals(errorCode)) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$BindPhoneNumber.relogin);
            getDomikComponent().getDomikRouter().startRelogin(this.track);
            statefulReporter.reportError(eventError);
        } else {
            super.handleError(eventError);
        }
    }

    @Override
    protected boolean isValidPhone(@NonNull String phone) {
        // Accepts any string, so this class performs no phone format check of its own.
        return true;
    }

    @Override
    protected boolean isValidatePhoneOnSubmit() {
        return true;
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreen() {
        return DomikStatefulReporter.Screen.BIND_PHONE_NUMBER;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is prefilled only when the track has a non-null phone. The cursor moves to the
        // end, and the field is disabled when the params mark the phone as not editable.
        if (track.getPhoneParams().getPhone() != null) {
            phoneEditText.setText(track.getPhoneParams().getPhone());
            phoneEditText.setSelection(phoneEditText.getText().length());
            if (!track.getPhoneParams().isEditable()) {
                phoneEditText.setEnabled(false);
            }
            prefilled = true;
            onPhonePrefilled(phoneEditText);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onSubmit() {
        eventReporter.reportSubmit();
        final String phone = phoneEditText.getText().toString();
        // The track field is updated before the request, so the finish and relogin branches in
        // handleError use the number the user submitted.
        track = track.withPhoneNumber(phone);
        viewModel.submitPhone(this.track, phone);
    }
}
