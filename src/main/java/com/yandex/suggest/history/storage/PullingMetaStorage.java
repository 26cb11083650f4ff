/*
 * Lists known user identities, which may throw a storage exception, and checks a single identity
 * without any checked exception.
 */
package com.yandex.suggest.history.storage;

import androidx.annotation.NonNull;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.history.StorageException;

import java.util.Collection;

public interface PullingMetaStorage {

    @NonNull
    Collection<UserIdentity> getUserIdentities() throws StorageException;

    boolean hasUser(@NonNull UserIdentity userIdentity);
}
