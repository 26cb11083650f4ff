/*
 * Holds the captcha screen's state and runs password authorization with a captcha answer.
 * loadCaptcha downloads the image on a background task, posts either the bitmap or an error, and
 * sets in-progress to true before the download and false after it. The interaction callback routes
 * each outcome: success finishes through DomikRouter, a TOTP demand opens the TOTP screen, errors
 * go to the error live data and the event reporter, and a captcha demand posts a new URL.
 * CaptchaFragment observes that URL and calls loadCaptcha again.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.interaction.AuthorizeByPasswordInteraction;
import com.yandex.passport.internal.network.requester.ImageLoadingClient;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.lx.Task;

public class CaptchaViewModel extends BaseDomikViewModel {

    /**
     * Written only with postValue from the download task, and exposed read-only through
     * getCaptchaBitmap.
     */
    @NonNull
    private final MutableLiveData<Bitmap> captchaBitmap;

    /**
     * Public and mutable, and observed by CaptchaFragment, which turns each non-null value into a
     * loadCaptcha call.
     */
    public final MutableLiveData<String> captchaUrl = new MutableLiveData<>();

    @NonNull
    private final ImageLoadingClient imageLoadingClient;

    /**
     * Package-private so that CaptchaFragment can call authorize on it directly.
     */
    @NonNull
    final AuthorizeByPasswordInteraction authorizeInteraction;

    CaptchaViewModel(@NonNull DomikLoginHelper loginHelper,
                     @NonNull EventReporter eventReporter,
                     @NonNull ImageLoadingClient imageLoadingClient,
                     @NonNull DomikRouter domikRouter,
                     @NonNull AuthRouter authRouter,
                     @NonNull DomikStatefulReporter statefulReporter) {

        captchaBitmap = new MutableLiveData<>();
        this.imageLoadingClient = imageLoadingClient;

        AuthorizeByPasswordInteraction.Callback authorizeByPasswordListener =
                new AuthorizeByPasswordInteraction.Callback() {
                    @Override
                    public void onSuccess(@NonNull AuthTrack newAuthTrack, @NonNull DomikResult domikResult) {
                        // The success message is reported before navigating, and the TOTP branch
                        // does the same.
                        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Captcha.authSuccess);
                        domikRouter.finishWithResult(newAuthTrack, domikResult);
                    }

                    @Override
                    public void onTotpRequired(@NonNull AuthTrack newAuthTrack) {
                        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Captcha.totpRequired);
                        authRouter.showTotp(newAuthTrack);
                    }

                    @Override
                    public void onError(@NonNull AuthTrack newAuthTrack, @NonNull EventError error) {
                        CaptchaViewModel.this.getErrors().postValue(error);
                        eventReporter.reportError(error);
                    }

                    @Override
                    public void onCaptchaRequired(@NonNull AuthTrack newAuthTrack, @NonNull String captchaUrl, boolean forceRequired) {
                        // When forceRequired is false, the user is also shown captcha.required,
                        // which makes the fragment clear the answer field. In both cases the new
                        // captcha URL is published.
                        if (!forceRequired) {
                            CaptchaViewModel.this.getErrors().postValue(new EventError("captcha.required"));
                        }
                        CaptchaViewModel.this.captchaUrl.postValue(captchaUrl);
                    }
                };
        // The interaction receives errors2, the same converter that handleDownloadError uses to
        // turn a throwable into an EventError.
        authorizeInteraction = addInteraction(
                new AuthorizeByPasswordInteraction(
                        loginHelper,
                        errors2,
                        authorizeByPasswordListener));
    }

    private void handleDownloadError(Throwable error) {
        Logger.error("Error download captcha", error);
        // The download runs on a background task, so both values are posted.
        getErrors().postValue(errors2.toEventError(error));
        // In-progress is cleared on failure as well, so the loading state is released on either
        // outcome.
        getInProgress().postValue(false);
    }

    private void onCaptchaLoaded(Bitmap bitmap) {
        captchaBitmap.postValue(bitmap);
        getInProgress().postValue(false);
    }

    public void loadCaptcha(@NonNull String captchaUrl) {
        // Posted rather than set, matching the other updates to this value, which come from the
        // background task.
        getInProgress().postValue(true);
        // The task's canceller is handed to addCanceller.
        addCanceller(Task.runAsync(() -> {
            try {
                onCaptchaLoaded(imageLoadingClient.load(captchaUrl));
            } catch (Exception e) {
                handleDownloadError(e);
            }
        }));
    }

    @NonNull
    public LiveData<Bitmap> getCaptchaBitmap() {
        return captchaBitmap;
    }
}
