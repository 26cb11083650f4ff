/*
 * Social-registration phone screen that requires a number before an SMS code is requested. On
 * submit, an empty field shows a mapped phone.empty error; otherwise the view model's SMS
 * interaction gets the track returned by withPhoneNumber, plus the track's language. isInputValid
 * accepts everything, so the empty check in submitPhoneNumber is the only gate here. Skip handling
 * matches the other social-registration screens: the menu item and optional button follow the
 * track's skip flag, report skip plus a phone-specific success event, then route to
 * skipSocialRegistration.
 */
package com.yandex.passport.internal.ui.domik.social.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$SocialRegPhone;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.legacy.UiUtil;

public class SocialRegPhoneNumberFragment extends
    BasePhoneNumberFragment<SocialRegPhoneNumberViewModel, SocialRegistrationTrack> {

  public static final String TAG = SocialRegPhoneNumberFragment.class.getCanonicalName();

  @NonNull
  public static SocialRegPhoneNumberFragment newInstance(@NonNull SocialRegistrationTrack track) {
    return BaseDomikFragment.withTrack(track, SocialRegPhoneNumberFragment::new);
  }

  @Override
  protected SocialRegPhoneNumberViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
    // With frozen experiments the options menu is never requested, so the skip item is not shown.
    setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isFrozen());
    return getDomikComponent().newSocialRegPhoneNumberViewModel();
  }

  @NonNull
  @Override
  public DomikStatefulReporter.Screen getScreen() {
    return DomikStatefulReporter.Screen.SOCIAL_REG_PHONE;
  }

  @Override
  protected boolean isPhoneRequired() {
    // Tells the base class that the phone number cannot be left out on this screen.
    return true;
  }

  @Override
  protected void submitPhoneNumber() {
    final String phoneNumber = phoneEditText.getText().toString();
    // Only emptiness is checked: an input of a single space is not empty under TextUtils.isEmpty,
    // so it is sent on as the number.
    if (TextUtils.isEmpty(phoneNumber)) {
      // No request is made; a FailedResponseException carrying phone.empty goes through the view
      // model's error mapper, so the message comes from the same mapping as other errors.
      showError(viewModel.getErrorMapper().mapError(new FailedResponseException("phone.empty")));
    } else {
      // The number travels on the track returned by withPhoneNumber, while the language is read
      // from the current track.
      viewModel.getRequestSmsInteraction().requestSms(
          track.withPhoneNumber(phoneNumber),
          track.getLanguage()
      );
    }
  }

  @Override
  protected boolean isInputValid(@NonNull String gramm) {
    // Every string passes, including an empty one, which is caught later in submitPhoneNumber.
    return true;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.passport_social_reg, menu);
    menu.findItem(R.id.action_skip).setVisible(track.isSkipAllowed());
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_skip) {
      statefulReporter.reportSkip();
      statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegPhone.skip);
      getDomikComponent().getDomikRouter().skipSocialRegistration(track);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The registration properties on the track may carry a default message; setTextOrDefault
    // receives it with a fallback string resource.
    final String defaultMessage = track.getProperties().getRegistrationProperties().getDefaultMessage();
    UiUtil.setTextOrDefault(messageView, defaultMessage, R.string.passport_social_reg_default_message);

    Button skipButton = view.findViewById(R.id.button_skip);
    // The skip button may be missing from the layout, so a null lookup leaves only the menu path.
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
    statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegPhone.skip);
    getDomikComponent().getDomikRouter().skipSocialRegistration(track);
  }
}
