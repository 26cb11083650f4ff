/*
 * Lets a user enter a first and last name during social-network registration, or skip that step.
 * Submitting puts both names into the registration track and starts the view model's registration
 * interaction with that track. Skipping reports the click and a screen success, then gives the
 * unchanged track to the router. Skip is offered both as an options-menu item and as a layout
 * button, and each is shown only when the track's canSkip is true.
 */
package com.yandex.passport.internal.ui.domik.social.username;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages$SocialRegUsername;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BaseUsernameInputFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

public class SocialUsernameInputFragment extends
        BaseUsernameInputFragment<SocialUsernameInputViewModel, SocialRegistrationTrack> {

    /**
     * Canonical class name, usable as the tag when this fragment is added or looked up.
     */
    public static final String TAG = SocialUsernameInputFragment.class.getCanonicalName();

    @NonNull
    public static SocialUsernameInputFragment newInstance(@NonNull SocialRegistrationTrack track) {
        // Delegates to the shared factory, which receives the track and a constructor reference
        // for this class.
        return BaseDomikFragment.baseNewInstance(track, SocialUsernameInputFragment::new);
    }

    @Override
    protected void submitUsername(@NonNull String firstName, @NonNull String secondName) {
        // The interaction receives the track returned by withName, which carries both names, and
        // not currentTrack as it was before the call.
        viewModel.getRegistrationInteraction().start(currentTrack.withName(firstName, secondName));
    }

    @Override
    protected SocialUsernameInputViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // With the new design the skip action lives in the layout instead of the options menu
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().useNewDesign());
        return getDomikComponent().newSocialUsernameInputViewModel();
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreen() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_USERNAME;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reporter comes from the process-wide component rather than the Domik component, and
        // it is set here so that both skip paths can use it.
        statefulReporter = DaggerWrapper.getPassportProcessGlobalComponent().getStatefulReporter();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.passport_social_reg, menu);
        // The item is inflated each time the menu is built but is hidden when the track does not
        // allow skipping, so it can be tapped only when canSkip is true.
        menu.findItem(R.id.action_skip).setVisible(currentTrack.canSkip());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            // The menu path records the skip click and a screen success before routing, as the
            // layout button at onSkipButtonClick does.
            statefulReporter.reportSkipClicked();
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$SocialRegUsername.skip);
            getDomikComponent().getDomikRouter().skipSocialUsername(currentTrack);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout may not contain this button, so the lookup can return null; without the null
        // check, the listener call would throw.
        Button skipButton = (Button) view.findViewById(R.id.button_skip);
        if (skipButton != null) {
            skipButton.setOnClickListener(this::onSkipButtonClick);
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            skipButton.setVisibility(currentTrack.canSkip() ? View.VISIBLE: View.GONE);
        }
    }


    /**
     * Listener for the layout skip button; it runs the same report-then-route sequence as the menu
     * skip item.
     */
    private void onSkipButtonClick(View view) {
        statefulReporter.reportSkipClicked();
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages$SocialRegUsername.skip);
        getDomikComponent().getDomikRouter().skipSocialUsername(currentTrack);
    }
}
