/*
 * Holds the authorize-by-TOTP interaction and wires its two outcomes. On success it reports the
 * screen success and lets the router finish authorization with the result. On failure it posts the
 * error to the errors live data and reports it. The interaction is registered through
 * addInteraction, and the returned object is kept in the field the fragment calls.
 */
package com.yandex.passport.internal.ui.domik.totp;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.interaction.AuthorizeByTotpInteraction;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

public class TotpViewModel extends BaseDomikViewModel {
    /**
     * Package-private so that the fragment in this package can call authorize on it.
     */
    @NonNull
    final AuthorizeByTotpInteraction authorizeInteraction;

    TotpViewModel(
            @NonNull DomikLoginHelper domikLoginHelper,
            @NonNull EventReporter eventReporter,
            @NonNull DomikRouter domikRouter,
            @NonNull
            DomikStatefulReporter statefulReporter
    ) {
        final AuthorizeByTotpInteraction.Callback interactionCallback = new AuthorizeByTotpInteraction.Callback() {
            @Override
            public void onSuccess(@NonNull AuthTrack authTrack, @NonNull DomikResult domikResult) {
                // The success is recorded before routing, so it is reported even if finishing
                // authorization moves away from this screen.
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Totp.authSuccess);
                domikRouter.finishAuthorization(authTrack, domikResult);
            }

            @Override
            public void onError(@NonNull AuthTrack track, @NonNull EventError eventError) {
                // postValue hands the error to the main thread, so it works even when the callback
                // runs on a background thread.
                getErrors().postValue(eventError);
                eventReporter.reportError(eventError);
            }
        };
        authorizeInteraction = addInteraction(new AuthorizeByTotpInteraction(domikLoginHelper, errors2, interactionCallback));
    }
}
