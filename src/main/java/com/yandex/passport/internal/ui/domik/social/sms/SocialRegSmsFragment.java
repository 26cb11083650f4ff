/*
 * Social-registration SMS-code screen; the base SMS fragment handles code entry, while this class
 * supplies the view model, the analytics screen id and the skip paths. newInstance puts the phone
 * confirmation result into the same arguments bundle as the track. The menu appears only when
 * experiments are not frozen, and its skip item, like the optional skip button, follows the
 * track's skip flag. Both skip paths report skip plus an SMS-specific success event, then pass the
 * track to the Domik router.
 */
package com.yandex.passport.internal.ui.domik.social.sms;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$SocialRegSmsCode;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

public class SocialRegSmsFragment extends BaseSmsFragment<SocialRegSmsViewModel, SocialRegistrationTrack> {

  public static final String TAG = SocialRegSmsFragment.class.getCanonicalName();

  @NonNull
  public static SocialRegSmsFragment newInstance(@NonNull SocialRegistrationTrack track,
                                                 @NonNull PhoneConfirmationResult result) {
    final SocialRegSmsFragment fragment = BaseDomikFragment.withTrack(track, SocialRegSmsFragment::new);
    // Storing the result in the arguments keeps it with the fragment when Android recreates it;
    // the key phone_confirmation_result is what readers of this bundle look up.
    fragment.getArguments().putParcelable("phone_confirmation_result", result);
    return fragment;
  }

  @Override
  protected SocialRegSmsViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
    // Requesting the menu here, before the view model is returned, ties the skip item to the
    // frozen-experiments flag.
    setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isFrozen());
    return getDomikComponent().newSocialRegSmsViewModel();
  }

  @NonNull
  @Override
  public DomikStatefulReporter.Screen getScreen() {
    return DomikStatefulReporter.Screen.SOCIAL_REG_SMSCODE;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.passport_social_reg, menu);
    // The skip item shows only when the track allows skipping.
    menu.findItem(R.id.action_skip).setVisible(track.isSkipAllowed());
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_skip) {
      statefulReporter.reportSkip();
      // The success event uses the SMS-code skip message, so analytics can tell which screen the
      // user left from.
      statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegSmsCode.skip);
      getDomikComponent().getDomikRouter().skipSocialRegistration(track);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Button skipButton = view.findViewById(R.id.button_skip);
    // A layout without a skip button yields null, leaving the menu item as the way to skip.
    if (skipButton != null) {
      skipButton.setOnClickListener(this::onSkipButtonClicked);
      skipButton.setVisibility(track.isSkipAllowed() ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Reports both skip events, as the menu path does, before routing to skip.
   */
  private void onSkipButtonClicked(View view) {
    statefulReporter.reportSkip();
    statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegSmsCode.skip);
    getDomikComponent().getDomikRouter().skipSocialRegistration(track);
  }
}
