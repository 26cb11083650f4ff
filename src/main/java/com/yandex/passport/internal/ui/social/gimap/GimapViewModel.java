/*
 * Holds the state shared by the mail-server sign-in screens: the current track, the signed-in
 * account and a suggested mail provider. A track is restored once through restoreTrack, then read
 * with getCurrentTrack and replaced with updateTrack, both synchronized on this object so
 * background work and the UI see one track. saveTrackForAccount writes a track as JSON under the
 * account's serialized uid, which is the key restoreTrack reads back. The activity observes
 * authorizedAccountData and providerSuggestionEvent and finishes as soon as either carries a
 * value.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.common.core.Environment;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;

import org.json.JSONException;

/**
 * Общая модель экранов входа через другой почтовый сервер: текущий трек, вошедший аккаунт и
 * предложенный вместо сервера почтовый провайдер. Живёт, пока жива {@link MailGIMAPActivity}.
 */
public class GimapViewModel extends BaseViewModel {

    /**
     * Адрес, с которым надо войти через предложенного провайдера.
     */
    public static class ProviderSuggestion {
        @NonNull
        public final String email;
        @NonNull
        public final MailProvider provider;

        /**
         * Package-private, so within the shown code only suggestProvider builds one, after it has
         * checked that provider is not null.
         */
        ProviderSuggestion(@NonNull String email, @NonNull MailProvider provider) {
            this.email = email;
            this.provider = provider;
        }
    }

    /**
     * The activity observes this and finishes with the account as soon as a non-null value
     * arrives.
     */
    @NonNull
    private final MutableLiveData<ModernAccount> authorizedAccountData = new MutableLiveData<>();

    /**
     * Posted by suggestProvider; the activity ends the sign-in with this email and provider when
     * the event arrives.
     */
    @NonNull
    private final SingleLiveEvent<ProviderSuggestion> providerSuggestionEvent = new SingleLiveEvent<>();

    /**
     * The same preferences restoreTrack reads, so a track saved here is found on a later start for
     * the same account.
     */
    @NonNull
    private final SharedPreferences trackPreferences;

    /**
     * Changed only by the constructor and updateTrack and read through getCurrentTrack, so every
     * read and replacement after construction holds this object's lock.
     */
    @NonNull
    private GimapTrack currentTrack;

    public GimapViewModel(@NonNull GimapTrack initialTrack, @NonNull SharedPreferences trackPreferences) {
        this.currentTrack = initialTrack;
        this.trackPreferences = trackPreferences;
    }

    /**
     * Трек, с которого начинается вход: сохранённый у аккаунта {@code selectedAccount} (без
     * паролей), иначе новый для {@code login}.
     */
    @NonNull
    public static GimapTrack restoreTrack(@NonNull SharedPreferences trackPreferences,
                                          @Nullable ModernAccount selectedAccount,
                                          @Nullable String login,
                                          @NonNull Environment environment) {
        // Without a selected account, or with nothing saved for it, a fresh track is built from
        // login.
        if (selectedAccount != null) {
            final String saved = trackPreferences.getString(keyOf(selectedAccount), null);
            if (saved != null) {
                try {
                    return GimapTrack.fromJson(saved, environment);
                } catch (JSONException e) {
                    // Saved JSON that cannot be parsed is removed so later starts don't fail on it
                    // again; the code then falls through to a fresh track.
                    trackPreferences.edit().remove(keyOf(selectedAccount)).apply();
                }
            }
        }
        return GimapTrack.create(login, environment);
    }

    @NonNull
    private static String keyOf(@NonNull ModernAccount account) {
        // One key per account uid, so each account has at most one saved track and saving again
        // overwrites it.
        return account.getUid().serialize();
    }

    @NonNull
    public Environment getEnvironment() {
        // Taken from the current track, so it follows any track that updateTrack has swapped in.
        return getCurrentTrack().getEnvironment();
    }

    @NonNull
    public synchronized GimapTrack getCurrentTrack() {
        return currentTrack;
    }

    /**
     * Заменяет текущий трек результатом {@code transformation}; вызывается и с фоновых потоков.
     */
    @NonNull
    public synchronized GimapTrack updateTrack(@NonNull Function<GimapTrack, GimapTrack> transformation) {
        // The transformation runs while the lock is held, so two concurrent updates apply one
        // after the other, each to the other's result.
        currentTrack = transformation.apply(currentTrack);
        return currentTrack;
    }

    public void saveTrackForAccount(@NonNull ModernAccount account, @Nullable GimapTrack track) throws JSONException {
        // A null track writes nothing and leaves any earlier saved track in place; if toJson
        // throws, nothing is written.
        if (track != null) {
            trackPreferences.edit().putString(keyOf(account), track.toJson()).apply();
        }
    }

    @NonNull
    public MutableLiveData<ModernAccount> getAuthorizedAccountData() {
        return authorizedAccountData;
    }

    @NonNull
    public SingleLiveEvent<ProviderSuggestion> getProviderSuggestionEvent() {
        return providerSuggestionEvent;
    }

    /**
     * Ящик {@code email} обслуживает известный провайдер: входить надо через него.
     */
    public void suggestProvider(@NonNull String email, @Nullable MailProvider provider) {
        // A null provider posts nothing, so the sign-in stays on the current screen.
        if (provider != null) {
            providerSuggestionEvent.postValue(new ProviderSuggestion(email, provider));
        }
    }
}
