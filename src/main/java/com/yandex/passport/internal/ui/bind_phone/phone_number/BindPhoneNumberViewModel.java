/*
 * Runs the SMS request for the phone-entry screen off the main thread. submitPhone raises the
 * loading flag and starts a task that calls BindPhoneHelper.requestConfirmation. On success it
 * reports smsSent and routes to the SMS screen with the updated track and backend result. On
 * failure it posts a mapped error for the fragment's handleError.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$BindPhoneNumber;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.legacy.lx.Task;

public class BindPhoneNumberViewModel extends BaseDomikViewModel {

    @NonNull
    private final BindPhoneHelper bindPhoneHelper;

    @NonNull
    private final DomikRouter domikRouter;

    @NonNull
    private final DomikStatefulReporter statefulReporter;

    BindPhoneNumberViewModel(
            @NonNull BindPhoneHelper bindPhoneHelper,
            @NonNull DomikRouter domikRouter,
            @NonNull DomikStatefulReporter statefulReporter) {
        this.bindPhoneHelper = bindPhoneHelper;
        this.domikRouter = domikRouter;
        this.statefulReporter = statefulReporter;
    }

    public void submitPhone(@NonNull BindPhoneTrack track, @NonNull String phone) {
        // setValue runs on the caller's thread, which is the fragment's submit handler. The
        // background task below must use postValue instead.
        getLoading().setValue(true);
        runTask(Task.executeAsync(() -> requestSms(track, phone)));
    }

    private void requestSms(BindPhoneTrack track, String phone) {
        try {
            Pair<BindPhoneTrack, PhoneConfirmationResult.BindPhoneConfirmationResult> result = bindPhoneHelper.requestConfirmation(track, phone);
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$BindPhoneNumber.smsSent);
            // result.first is the helper's updated track, carrying the phone and process token
            // from the backend response.
            domikRouter.showSmsConfirmation(result.first, result.second);
        } catch (Exception e) {
            getErrors().postValue(errorMapper.mapError(e));
        }
        // Loading is cleared after both the success and the failure path.
        getLoading().postValue(false);
    }
}
