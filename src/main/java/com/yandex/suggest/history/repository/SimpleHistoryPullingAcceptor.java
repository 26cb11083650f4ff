package com.yandex.suggest.history.repository;

import androidx.annotation.NonNull;

import com.yandex.suggest.UserIdentity;

/**
 * Allows pulling only from an identity without an OAuth token into one that has a token. firstSync
 * is ignored, and pulling from an authorized identity is always refused.
 */
public class SimpleHistoryPullingAcceptor implements HistoryPullingAcceptor {
    /**
     * {@inheritDoc}
     * @return Возвращает {@code true}, если можно объединить запросы, т.е. запросы
     * из блока {@code fromIdentity} поместить в {@code toIdentity}.
     * btw Обратная операция недопустима
     */
    @Override
    public boolean accept(@NonNull UserIdentity fromIdentity, @NonNull UserIdentity toIdentity,
                          boolean firstSync) {
        // Если синхронизация происходит неавторизованным идентификатора с авторизованым,
        // то требуется скопировать запросы
        return fromIdentity.oAuthToken == null && toIdentity.oAuthToken != null;
    }
}
