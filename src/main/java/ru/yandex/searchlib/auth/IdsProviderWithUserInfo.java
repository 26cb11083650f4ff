/*
 * Merges three provider contracts into one type; each identifier may be null, and one getUid
 * implementation satisfies both this and UserTokenProvider.
 */
package ru.yandex.searchlib.auth;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.speechengine.IdsSource;

public interface IdsProviderWithUserInfo extends UserTokenProvider, IdsProvider, IdsSource {

    @Nullable
    String getUuid();

    @Nullable
    String getDeviceId();

    @Nullable
    String getUid();

    @Nullable
    String getId();
}
