/*
 * Base view model for the mail authorization flow that connects a GimapAuthInteraction to the
 * shared GimapViewModel. The constructor builds a single callback that routes every outcome of the
 * interaction. New accounts are created by the subclass, saved with their track and posted to the
 * authorized account data; provider suggestions and server hints update the shared state; errors
 * go to the EventReporter. Subclasses supply createAccount and may override handleGimapError.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.interaction.GimapAuthInteraction;
import com.yandex.passport.internal.ui.base.BaseViewModel;

import org.json.JSONException;

public abstract class BaseGimapViewModel extends BaseViewModel {

    final EventReporter eventReporter;

    /**
     * Создаёт {@link ModernAccount} для авторизуемого трека.
     */
    protected abstract ModernAccount createAccount(GimapTrack track);

    @NonNull
    public final GimapAuthInteraction interaction;

    @NonNull
    final GimapViewModel viewModel;

    BaseGimapViewModel(@NonNull GimapViewModel viewModel, @NonNull EventReporter eventReporter) {
        this.viewModel = viewModel;
        this.eventReporter = eventReporter;

        GimapAuthInteraction.AuthCallBack callback = new GimapAuthInteraction.AuthCallBack() {
            @Override
            public ModernAccount createAccount(GimapTrack segment) {
                // Delegates to the subclass hook; the qualified this is needed because the
                // anonymous class declares a method with the same name.
                return BaseGimapViewModel.this.createAccount(segment);
            }

            @Override
            public void onAccount(@NonNull ModernAccount account,
                                  @Nullable GimapTrack track) throws JSONException {
                // Saving comes first, so the track is stored before the account is posted to
                // observers.
                viewModel.saveTrackForAccount(account, track);
                viewModel.getAuthorizedAccountData().postValue(account);
            }

            @Override
            public void onProviderSuggested(@NonNull String email,
                                            @Nullable MailProvider provider) {
                viewModel.suggestProvider(email, provider);
            }

            @Override
            public void onServersHint(@NonNull ExtAuthFailedException.Hint hint) {
                // Only the servers hint is replaced; the updateTrack transform keeps the rest of
                // the current track.
                viewModel.updateTrack(segment -> segment.withServersHint(hint));
            }

            @Override
            public void onGimapError(@NonNull GimapError error) {
                handleGimapError(error);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                BaseGimapViewModel.this.eventReporter.reportGimapException(t);
            }
        };
        // Both fields are assigned above before the callback can run, since its handlers read
        // viewModel and eventReporter.
        interaction = addInteraction(new GimapAuthInteraction(callback));
    }

    protected void handleGimapError(@NonNull GimapError error) {
        // Overriding subclasses that still want the error reported need to call this base method.
        eventReporter.reportGimapError(error);
    }
}
