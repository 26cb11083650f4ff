/*
 * Holds the two interactions of the social password-creation screen, both registered through
 * addInteraction in the constructor. Login validation is exposed through the base fragment's
 * ViewModelRequirements, and registration finish is read directly by the fragment in this package.
 * The finish callback maps failures into the error LiveData and, on success, reports a
 * registration-success event and hands the track and result to the social registration router.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$SocialRegCredentials;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.interaction.LoginValidationInteraction;
import com.yandex.passport.internal.interaction.SocialRegistrationFinishInteraction;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

public class SocialRegPasswordCreationViewModel extends BaseDomikViewModel
    implements BasePasswordCreationFragment.ViewModelRequirements {

  @NonNull
  private final LoginValidationInteraction loginValidationInteraction;
  @NonNull
  final SocialRegistrationFinishInteraction registrationFinishInteraction;

  /* package */ SocialRegPasswordCreationViewModel(
      @NonNull ClientChooser clientChooser,
      @NonNull LoginController loginController,
      @NonNull SocialRegRouter socialRegRouter,
      @NonNull DomikStatefulReporter statefulReporter) {
    loginValidationInteraction = addInteraction(new LoginValidationInteraction(clientChooser));

    final SocialRegistrationFinishInteraction.Callback callback = new SocialRegistrationFinishInteraction.Callback() {
      @Override
      public void onError(@NonNull Exception e) {
        // postValue may be called from any thread, so the mapped error reaches observers whichever
        // thread the interaction reports on.
        getErrorLiveData().postValue(errorMapper.mapError(e));
      }

      @Override
      public void onSuccess(@NonNull SocialRegistrationTrack track,
                            @NonNull DomikResult domikResult) {
        // The success event goes through reportSkipSuccess with the regSuccess message, the same
        // reporter method the skip paths use with their skip messages.
        statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegCredentials.regSuccess);
        socialRegRouter.finishWithResult(track, domikResult);
      }
    };
    registrationFinishInteraction = addInteraction(
        new SocialRegistrationFinishInteraction(loginController, clientChooser, callback));
  }

  @NonNull
  @Override
  public LoginValidationInteraction getLoginValidationInteraction() {
    return loginValidationInteraction;
  }
}
