/*
 * Runs a Gimap sign-in for a GimapTrack as a cancellable task and reports the outcome through an
 * AuthCallBack and the inherited loading and error events. authorize posts loading as true, then
 * starts handleTrack through Task.runAsync and registers the returned canceller. handleTrack first
 * looks up a hardcoded mail provider for the email. If one matches, it suggests that provider;
 * otherwise the callback creates the account and then receives it. Failures are sorted by
 * exception type into callback calls and error events.
 */
package com.yandex.passport.internal.interaction;

import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.social.gimap.ExtAuthFailedException;
import com.yandex.passport.internal.ui.social.gimap.GimapError;
import com.yandex.passport.internal.ui.social.gimap.GimapTrack;
import com.yandex.passport.internal.ui.social.gimap.MailProvider;
import com.yandex.passport.legacy.Preconditions;
import com.yandex.passport.legacy.lx.Task;

import java.io.IOException;

import org.json.JSONException;

public class GimapAuthInteraction extends BaseInteraction {

    private final AuthCallBack callBack;

    public GimapAuthInteraction(AuthCallBack callBack) {
        this.callBack = callBack;
    }

    private void handleTrack(GimapTrack track) {
        try {
            // The callbacks throw these checked exceptions without declaring them;
            // these unreachable throws let the catch clauses below compile.
            if (false) {
                throw (ExtAuthFailedException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            // A non-null result cuts the flow short into a suggestion. createAccount is never
            // called, and the return skips the loading reset at the end of the method.
            MailProvider provider = MailProvider.getProviderHardcoded(track.getEmail());
            if (provider != null) {
                callBack.onProviderSuggested(Preconditions.checkNotNull(track.getLogin()), provider);
                return;
            } else {
                ModernAccount account = callBack.createAccount(track);
                callBack.onAccount(account, track);
            }
        } catch (ExtAuthFailedException e) {
            // A provider suggested by the exception takes precedence over everything else, and
            // this path also returns before loading is cleared. Otherwise any servers hint is
            // forwarded first, and then the message is mapped to a GimapError.
            if (e.suggestedProvider != null) {
                callBack.onProviderSuggested(Preconditions.checkNotNull(track.getLogin()), e.suggestedProvider);
                return;
            } else {
                if (e.serversHint != null) {
                    callBack.onServersHint(e.serversHint);
                }
                GimapError error = GimapError.fromErrorCode(e.getMessage());
                // SMTP_INCOMPLETE_PARAMS gets no error callback, but an error event is still
                // posted below. A message that maps to no GimapError falls back to onError with
                // the raw exception.
                if (error != GimapError.SMTP_INCOMPLETE_PARAMS) {
                    if (error != null) {
                        callBack.onGimapError(error);
                    } else {
                        callBack.onError(e);
                    }
                }
                getErrorEvent().postValue(new EventError(e.getMessage(), e));
            }
        } catch (IOException e) {
            callBack.onError(e);
            getErrorEvent().postValue(new EventError("network error", e));
        } catch (Throwable e) {
            // Catches everything else, including a JSONException from onAccount and runtime
            // failures thrown by the callbacks, and reports it with the unknown-error message.
            callBack.onError(e);
            getErrorEvent().postValue(new EventError(GimapError.UNKNOWN_ERROR.errorMessage, e));
        }
        getLoading().postValue(false);
    }

    public interface AuthCallBack {
        void onGimapError(GimapError error);

        void onServersHint(ExtAuthFailedException.Hint hint);

        void onAccount(ModernAccount modernAccount, GimapTrack track) throws JSONException;

        void onProviderSuggested(String login, MailProvider provider);

        void onError(Throwable e);

        ModernAccount createAccount(GimapTrack track);
    }

    public void authorize(GimapTrack track) {
        getLoading().postValue(true);
        addCanceller(Task.runAsync(() -> handleTrack(track)));
    }
}
