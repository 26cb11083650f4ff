/*
 * Wraps the backend calls that bind a phone number to an account. requestConfirmation asks the
 * backend to send a confirmation code and returns an updated track together with the backend
 * result. bindPhone submits the code the user typed. Both methods pick the backend client by the
 * track's environment. When the backend rejects the master token with InvalidTokenException, the
 * local account is removed through AccountsUpdater and a FailedResponseException with code
 * oauth_token.invalid is thrown instead. Both screens map that code to a relogin.
 */
package com.yandex.passport.internal.ui.bind_phone;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;

/**
 * Helps to communicate with {@link com.yandex.passport.internal.network.client.BackendClient}
 * and map errors
 */
public class BindPhoneHelper {

    /**
     * Passed as the second argument of startAuthorization.
     */
    private final static String NULL_PARAM = null;

    /**
     * Resolves a BackendClient for the environment stored in each track.
     */
    @NonNull
    private final ClientChooser clientChooser;

    /**
     * Used only by bindPhone, to find the account by uid before removing it.
     */
    @NonNull
    private final AccountsRetriever accountsRetriever;

    /**
     * Removes the local account once the backend reports its master token as invalid.
     */
    @NonNull
    private final AccountsUpdater accountsUpdater;

    public BindPhoneHelper(@NonNull ClientChooser clientChooser, @NonNull AccountsRetriever accountsRetriever,
                           @NonNull AccountsUpdater accountsUpdater) {
        this.clientChooser = clientChooser;
        this.accountsRetriever = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
    }

    /**
     * Sends the code with the track's master token and track id. It returns normally on success
     * and throws on any backend failure. On an invalid token, the stored account matching
     * track.getUid() is removed. If no account matches, nothing is removed, but the
     * oauth_token.invalid exception is still thrown.
     */
    public void bindPhone(@NonNull BindPhoneTrack track, @NonNull String code)
            throws Exception {
        try {
            clientChooser.getBackendClient(track.getEnvironment()).bindPhone(
                    track.getMasterToken(),
                    track.getTrackId(),
                    code
            );
        } catch (InvalidTokenException e) {
            MasterAccount account = accountsRetriever.retrieveAccounts().findAccount(track.getUid());
            if (account != null) {
                accountsUpdater.removeAccount(account);
            }
            throw new FailedResponseException("oauth_token.invalid");
        }
    }

    /**
     * Requests a new confirmation for the number already held in the track and returns only the
     * backend result. The updated track built by requestConfirmation is dropped here.
     */
    public PhoneConfirmationResult.BindPhoneConfirmationResult getConfirmationResult(@NonNull BindPhoneTrack track)
            throws Exception {
        return requestConfirmation(track, track.getPhoneNumber()).second;
    }

    /**
     * Callers must carry pair.first into the next step, because that track holds the phone and
     * process token taken from the backend response. BindPhoneNumberViewModel does this when it
     * routes to the SMS screen.
     */
    @NonNull
    public Pair<BindPhoneTrack, PhoneConfirmationResult.BindPhoneConfirmationResult>
    requestConfirmation(@NonNull BindPhoneTrack track, @NonNull String phoneNumber)
            throws Exception {
            MasterToken masterToken = track.getMasterToken();
            try {
                BackendClient client = clientChooser.getBackendClient(track.getEnvironment());
                // Start authorization when the track has no process token yet
                String processToken = track.getProcessToken();
                if (processToken == null) {
                    // The token from startAuthorization is stored only on the local track. The
                    // returned track later takes its process token from the confirmation result.
                    processToken = client.startAuthorization("authorize", NULL_PARAM);
                    track = track.withProcessToken(processToken);
                }
                // The challenge and the signature are each fetched by track id and then sent along
                // with the confirmation request.
                String challenge = client.getChallenge(track.getTrackId());
                String signature = client.getSignature(track.getTrackId());
                PhoneConfirmationResult.BindPhoneConfirmationResult result = clientChooser.
                        getBackendClient(track.getEnvironment()).requestPhoneConfirmation(
                        masterToken,
                        phoneNumber,
                        challenge,
                        signature,
                        track.getTrackId());
                // The requested number is set first. Then the process token and phone from the
                // backend result are applied on top of it.
                BindPhoneTrack newTrack = track.withPhone(phoneNumber)
                        .withProcessToken(result.getProcessToken())
                        .withPhone(result.getConfirmedPhone());
                return new Pair<>(newTrack, result);
            } catch (InvalidTokenException e) {
                // Unlike bindPhone, the account to remove is taken from the track itself rather
                // than looked up by uid.
                accountsUpdater.removeAccount(track.getMasterAccount());
                throw new FailedResponseException("oauth_token.invalid");
            }
    }

}
