/*
 * Backs the SMS screen through BaseSmsFragment's ViewModelRequirements contract. resendSms and
 * verifyCode each post a loading flag and run their work in a background task. Resending asks
 * BindPhoneHelper for a new confirmation result and publishes it through smsResult. Verifying
 * binds the phone with the code and, on success, reports successBind and finishes the flow. On
 * both paths a failure becomes a mapped error, and loading is cleared afterwards.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$BindPhoneSms;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.lx.Task;

public class BindPhoneSmsViewModel extends BaseDomikViewModel implements BaseSmsFragment.ViewModelRequirements<BindPhoneTrack> {

    /**
     * Receives each new confirmation result after a resend; the fragment reads it through
     * getSmsResult.
     */
    private final SingleLiveEvent<PhoneConfirmationResult> smsResult = new SingleLiveEvent<>();

    @NonNull
    private final BindPhoneHelper bindPhoneHelper;

    @NonNull
    private final DomikRouter domikRouter;

    @NonNull
    private final DomikStatefulReporter statefulReporter;

    BindPhoneSmsViewModel(
            @NonNull BindPhoneHelper bindPhoneHelper,
            @NonNull DomikRouter domikRouter,
            @NonNull DomikStatefulReporter statefulReporter) {
        this.bindPhoneHelper = bindPhoneHelper;
        this.domikRouter = domikRouter;
        this.statefulReporter = statefulReporter;
    }

    @Override
    public void resendSms(@NonNull BindPhoneTrack track) {
        // postValue lets these entry points be called from any thread.
        getLoading().postValue(true);
        runTask(Task.executeAsync(() -> requestSms(track)));
    }

    @Override
    public void verifyCode(@NonNull BindPhoneTrack track, @NonNull String code) {
        getLoading().postValue(true);
        runTask(Task.executeAsync(() -> submitCode(track, code)));
    }

    private void requestSms(BindPhoneTrack track) {
        try {
            // Only the backend result is published, so the screen keeps the track it already had.
            smsResult.postValue(bindPhoneHelper.getConfirmationResult(track));
        } catch (Throwable e) {
            Logger.d("Resend sms error:", e);
            getErrors().postValue(errorMapper.mapError(e));
        }
        getLoading().postValue(false);
    }

    private void submitCode(BindPhoneTrack track, String code) {
        try {
            bindPhoneHelper.bindPhone(track, code);
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$BindPhoneSms.successBind);
            // The flow is finished only after bindPhone returns without throwing.
            domikRouter.finishBindPhone(track);
        } catch (Throwable e) {
            getErrors().postValue(errorMapper.mapError(e));
            Logger.d("Verify sms error:", e);
        }
        getLoading().postValue(false);
    }

    @NonNull
    @Override
    public SingleLiveEvent<PhoneConfirmationResult> getSmsResult() {
        return smsResult;
    }
}
