package ru.yandex.searchlib.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.speechengine.IdsSource;

/**
 * Adapts a plain IdsProvider. Ids are passed through unchanged. Token and uid come only from a
 * provider that also implements UserTokenProvider, and the device id only from one that also
 * implements IdsSource; any other provider yields null.
 */
public class IdsWithUserInfoWrapper implements IdsProviderWithUserInfo {

    private IdsProvider provider;

    public IdsWithUserInfoWrapper(@NonNull IdsProvider provider) {
        this.provider = provider;
    }

    @Nullable
    @Override
    public String getDeviceId() {
        if (provider instanceof IdsSource) {
            return ((IdsSource) provider).getDeviceId();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public String getUuid() {
        return provider.getUuid();
    }

    @Nullable
    @Override
    public String getClid() {
        return provider.getClid();
    }

    @Nullable
    @Override
    public String getId() {
        return getUuid();
    }

    @Nullable
    @Override
    public String getToken() {
        if (provider instanceof UserTokenProvider) {
            return ((UserTokenProvider) provider).getToken();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public String getUid() {
        if (provider instanceof UserTokenProvider) {
            return ((UserTokenProvider) provider).getUid();
        } else {
            return null;
        }
    }

}
