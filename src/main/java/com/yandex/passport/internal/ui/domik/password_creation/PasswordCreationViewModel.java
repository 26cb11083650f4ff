/*
 * View model for the password creation step of registration. It holds a login-validation
 * interaction, which it exposes to the shared password creation fragment, and a portal
 * registration interaction. When registration succeeds, the callback first reports success to the
 * stateful reporter and then passes the track and result to the router, which moves the flow on.
 */
package com.yandex.passport.internal.ui.domik.password_creation;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$Credentials;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.interaction.LoginValidationInteraction;
import com.yandex.passport.internal.interaction.RegisterPortalInteraction;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment;

public class PasswordCreationViewModel extends BaseDomikViewModel implements BasePasswordCreationFragment.ViewModelRequirements {

    /**
     * Package-private with no getter, unlike the validation interaction, which the requirements
     * interface exposes.
     */
    @NonNull
    final RegisterPortalInteraction registerPortalInteraction;
    @NonNull
    private final LoginValidationInteraction loginValidationInteraction;

    PasswordCreationViewModel(
            @NonNull final DomikLoginHelper domikLoginHelper,
            @NonNull final ClientChooser clientChooser,
            @NonNull final DomikRouter router,
            @NonNull final DomikStatefulReporter reporter
    ) {
        // Each interaction is passed through addInteraction, and the value returned is what
        // gets kept.
        loginValidationInteraction = addInteraction(new LoginValidationInteraction(clientChooser));
        // errors comes from the base view model and is handed to the interaction along with the
        // login helper.
        registerPortalInteraction = addInteraction(new RegisterPortalInteraction(domikLoginHelper, errors, new RegisterPortalInteraction.Callback() {
            @Override
            public void onRegistered(@NonNull RegTrack track, @NonNull DomikResult domikResult) {
                // Success is recorded before the router leaves this step.
                reporter.reportScreenSuccess(DomikScreenSuccessMessages$Credentials.regSuccess);
                router.onRegistrationSuccess(track, domikResult);
            }
        }));
    }

    @NonNull
    @Override
    public LoginValidationInteraction getLoginValidationInteraction() {
        // Required by BasePasswordCreationFragment.ViewModelRequirements, so the shared fragment
        // can run login validation.
        return loginValidationInteraction;
    }

}
