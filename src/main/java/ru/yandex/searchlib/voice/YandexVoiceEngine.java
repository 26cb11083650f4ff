/*
 * Supplies the installed-app fallback for BaseStandaloneVoiceEngine: voice search counts as
 * available when either of two search app packages is enabled, even without a granted speech
 * provider.
 */
package ru.yandex.searchlib.voice;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.speechengine.SpeechManager;
import ru.yandex.searchlib.util.Utils;

class YandexVoiceEngine extends BaseStandaloneVoiceEngine {

    /* package */ YandexVoiceEngine(@Nullable final SpeechManager speechManager) {
        super(speechManager);
    }

    @Override
    protected final boolean isSearchAppInstalled(@NonNull final Context context) {
        return Utils.isPackageEnabled(context, "ru.yandex.searchplugin.dev")
                || Utils.isPackageEnabled(context, "ru.yandex.searchplugin");
    }
}
