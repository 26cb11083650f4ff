package ru.yandex.searchlib.auth;

import androidx.annotation.Nullable;

public interface IdsProviderWithUserInfo extends UserTokenProvider {

    @Nullable
    String getUuid();

    @Nullable
    String getDeviceId();

    @Nullable
    String getUid();

    @Nullable
    String getId();
}
