/*
 * Social-registration credentials screen: the user picks a login and, unless the track already
 * holds one, a password. Submitted credentials go to the view model's registration-finish
 * interaction, and its callback reports and routes the outcome. The track chosen in newInstance
 * decides the layout: a hidden login hides the login block and suggestions, a stored password
 * hides the password inputs, and isSkipAllowed sets both the skip menu item and an optional skip
 * button. Both skip paths report the same two events and pass the track to the Domik router.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$SocialRegCredentials;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

public class SocialRegPasswordCreationFragment extends BasePasswordCreationFragment<SocialRegPasswordCreationViewModel,
    SocialRegistrationTrack> {

  public static final String TAG = SocialRegPasswordCreationFragment.class.getCanonicalName();

  @NonNull
  public static SocialRegPasswordCreationFragment newInstance(@NonNull SocialRegistrationTrack track) {
    // Builds the fragment through BaseDomikFragment.withTrack with the constructor reference; the
    // track given here is the one later read as track.
    return BaseDomikFragment.withTrack(track, SocialRegPasswordCreationFragment::new);
  }

  @Override
  protected SocialRegPasswordCreationViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
    // The menu is requested only when frozen experiments are not frozen, so with frozen
    // experiments onCreateOptionsMenu is not called and skipping is left to the button, if the
    // layout has one.
    setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isFrozen());
    return getDomikComponent().newSocialRegPasswordCreationViewModel();
  }

  @Override
  @NonNull
  public DomikStatefulReporter.Screen getScreen() {
    return DomikStatefulReporter.Screen.SOCIAL_REG_CREDENTIALS;
  }

  @Override
  protected void onCredentialsSubmitted(@NonNull String login, @NonNull String password) {
    // The whole track goes along with the typed login and password; success or error comes back
    // through the callback built in the view model's constructor.
    viewModel.registrationFinishInteraction.finishRegistration(track, login, password);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.passport_social_reg, menu);
    // The skip item's visibility is taken from the track each time the menu is built.
    menu.findItem(R.id.action_skip).setVisible(track.isSkipAllowed());
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_skip) {
      statefulReporter.reportSkip();
      // The generic skip event is followed by a success event tagged with this screen's skip
      // message, then the router receives the current track.
      statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegCredentials.skip);
      getDomikComponent().getDomikRouter().skipSocialRegistration(track);
      // Returning true marks the item as handled, so the superclass never sees the skip item.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // When the login is hidden, the title becomes the credentials text; if the track also has a
    // password, the next block replaces that title again, so its text wins.
    if (track.isLoginHidden()) {
      view.findViewById(R.id.layout_login).setVisibility(View.GONE);
      recyclerSuggestions.setVisibility(View.GONE);
      titleView.setText(R.string.passport_social_registration_with_login_credentials_text);
    }
    // A password already on the track means only the login is still needed, so the password inputs
    // are hidden.
    if (track.getPassword() != null) {
      view.findViewById(R.id.layout_password).setVisibility(View.GONE);
      view.findViewById(R.id.edit_password).setVisibility(View.GONE);
      titleView.setText(R.string.passport_registration_create_login);
      setupLoginHint(editLogin, titleView);
    }

    Button skipButton = view.findViewById(R.id.button_skip);
    // The layout may lack a skip button, so a null lookup simply leaves the menu item as the only
    // skip path.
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
    statefulReporter.reportSkipSuccess(DomikScreenSuccessMessages$SocialRegCredentials.skip);
    getDomikComponent().getDomikRouter().skipSocialRegistration(track);
  }
}
