/*
 * Acts as a helper fragment that links the view model to Smart Lock, both to read stored
 * credentials and to save them after a login. onCreate connects the delegate and observes two
 * view-model events. A request event triggers one credential read, and the answer comes back
 * through onCredentialsReceived or onCredentialDeleted, which post a result to the view model. A
 * save event stores the pending login result in the arguments and in a field, then either finishes
 * login at once or saves credentials first. In the second case, onSmartLockResult finishes the
 * login. The request flag survives recreation through saved state, and the pending result survives
 * through the arguments.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.social.SmartLockDelegate;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.SmartlockDomikResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.FragmentUtil;
import com.yandex.passport.javacompat.MasterAccountCompat;
import com.yandex.passport.legacy.Logger;

public class IdentifierSmartLockFragment extends BaseDomikFragment<IdentifierSmartLockViewModel, AuthTrack> implements SmartLockDelegate.Callback {
    public static final String TAG = IdentifierSmartLockFragment.class.getCanonicalName();
    // Used both as the saved-state flag key and as the arguments key for the pending result
    private static final String SMARTLOCK_REQUESTED = "smartlock-requested";
    /**
     * Taken from the global component in onCreate, connected there and disconnected in onDestroy.
     */
    private SmartLockDelegate smartLockDelegate;

    /**
     * The login result waiting for a Smart Lock save to finish. When it is non-null,
     * onSmartLockResult finishes login instead of only reporting. It is read back from the
     * arguments in each onCreate, so it survives recreation.
     */
    @Nullable
    private SmartlockDomikResult smartLockResult;
    /**
     * True while a credential read is outstanding. Both read callbacks clear it, and it is saved
     * in onSaveInstanceState so a recreated fragment does not start a second read.
     */
    private boolean smartLockRequested = false;

    @Override
    public void onCredentialsReceived(@NonNull SmartLockDelegate.SmartLockCredentials credentials, boolean isNewCredentials) {
        // Clearing the flag lets the next request event start a fresh read.
        smartLockRequested = false;
        SmartLockRequestResult result = new SmartLockRequestResult(credentials.getLogin(), credentials.getPassword(), credentials.getAvatarUri(), isNewCredentials);
        viewModel.smartLockRequestResult.postValue(result);
    }

    @Override
    public void onCredentialDeleted(@NonNull String message) {
        smartLockRequested = false;

        Logger.debug("Failed to read credentials from Smart Lock: " + message);
        // The view model gets the same empty result that a repeated request gets, so a failed read
        // and "no credentials" look alike to it.
        viewModel.smartLockRequestResult.postValue(SmartLockRequestResult.empty());
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreen() {
        // The reporter sees this fragment as no screen of its own.
        return DomikStatefulReporter.Screen.NONE;
    }

    @Override
    public void onSmartLockResult(boolean success) {
        Logger.debug(success ? "Credentials have been saved to Smart Lock" : "Failed to save credentials to Smart Lock");

        // With no pending login result there is nothing to finish, so only the outcome is
        // reported. Otherwise login finishes whether the save succeeded or failed.
        if (smartLockResult == null) {
            statefulReporter.reportSmartLockSaveResult(success, FragmentUtil.describe(this));
        } else {
            getDomikComponent().getDomikRouter().finishLogin(smartLockResult, this.currentTrack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate sees every activity result, with its request code, before the base class
        // does.
        smartLockDelegate.handleActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to false when the key is absent.
            smartLockRequested = savedInstanceState.getBoolean(SMARTLOCK_REQUESTED, false);
        }

        // Read on every create, not only on restore. It is null until handleSmartLockResult has
        // written it into the arguments.
        smartLockResult = requireArguments().getParcelable(SMARTLOCK_REQUESTED);
        smartLockDelegate = DaggerWrapper.getPassportProcessGlobalComponent().getSmartLockDelegate();
        smartLockDelegate.connect(requireActivity(), 0, this);

        // The Boolean carried by the event is passed on, but requestSmartLock does not branch on
        // it.
        viewModel.requestSmartLockEvent.observeNotNull(this, active -> requestSmartLock(active));
        viewModel.saveSmartLockEvent.observeNotNull(this, result -> handleSmartLockResult(result));
    }

    @Override
    public void onDestroy() {
        // Tears down in reverse of onCreate: observers first, then the delegate, then the base
        // class.
        viewModel.saveSmartLockEvent.removeObservers(this);
        viewModel.requestSmartLockEvent.removeObservers(this);
        smartLockDelegate.disconnect(requireActivity(), this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SMARTLOCK_REQUESTED, smartLockRequested);
    }

    @NonNull
    public static IdentifierSmartLockFragment newInstance(@NonNull AuthTrack track) {
        // The base helper builds the fragment from the constructor reference and attaches the
        // track.
        return BaseDomikFragment.createFragment(track, IdentifierSmartLockFragment::new);
    }

    private void requestSmartLock(Boolean active) {
        // Only the first request reads from Smart Lock. A repeat while a read is flagged is
        // answered at once with an empty result instead of starting a second read.
        if (!smartLockRequested) {
            smartLockDelegate.requestCredentials(requireActivity(), this);
            smartLockRequested = true;
        } else {
            viewModel.smartLockRequestResult.postValue(SmartLockRequestResult.empty());
        }
    }

    // Removes an entry stored under the dotted variant of the account name, if it differs
    private void deleteLegacyCredentials(@NonNull MasterAccount masterAccount) {
        String originalLogin = masterAccount.getAccountName();
        // replaceAll treats "-" as a regex, and "\\." in the replacement yields a literal dot, so
        // "a-b-c" becomes "a.b.c".
        String tempLogin = originalLogin.replaceAll("-", "\\.");
        // A name with no hyphen maps to itself, so there is nothing to delete.
        if (TextUtils.equals(originalLogin, tempLogin)) {
            return;
        }
        smartLockDelegate.delete(tempLogin);
    }

    private void handleSmartLockResult(@NonNull Pair<SmartlockDomikResult, AuthTrack> result) {
        SmartlockDomikResult smartlockDomikResult = result.first;
        AuthTrack authTrack = result.second;
        // A null track in the pair keeps the current one.
        if (authTrack != null) {
            currentTrack = authTrack;
        }
        // Written to the arguments before any save starts, so a fragment recreated mid-save still
        // has the result to finish with.
        requireArguments().putParcelable(SMARTLOCK_REQUESTED, smartlockDomikResult);
        smartLockResult = smartlockDomikResult;
        // Accounts from the internal environment skip Smart Lock entirely and finish login
        // immediately.
        if (smartlockDomikResult.getDomikResult().getMasterAccount().getUid().getEnvironment().isInternal()) {
            getDomikComponent().getDomikRouter().finishLogin(smartlockDomikResult, currentTrack);
        } else {
            deleteLegacyCredentials(smartlockDomikResult.getDomikResult().getMasterAccount());

            final SmartLockDelegate.SmartLockCredentials credentials = new SmartLockDelegate.SmartLockCredentials(
                    smartlockDomikResult.getMasterAccount().getAccountName(),
                    smartlockDomikResult.getPassword(),
                    Uri.parse(MasterAccountCompat.getAvatarUrl(smartlockDomikResult.getMasterAccount()))
            );

            // The outcome arrives in onSmartLockResult, which then finishes login with
            // smartLockResult.
            smartLockDelegate.saveCredentials(requireActivity(), this, credentials);
        }
    }

    @Override
    protected IdentifierSmartLockViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // Built by the domik component rather than from the component passed in.
        return getDomikComponent().newIdentifierSmartLockViewModel();
    }

    @Override
    protected boolean handlesError(@NonNull String errorCode) {
        // Returns false for every code, so this fragment claims no errors itself.
        return false;
    }

}
