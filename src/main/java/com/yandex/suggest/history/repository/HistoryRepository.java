package com.yandex.suggest.history.repository;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;

/**
 * Интерфейс для получения и управления истории поисковых запросов
 */
public interface HistoryRepository {
    /**
     * Получить актуальный лимит на колличество запросов в истории
     *
     * @return Желаемый лимит в истрии.
     * Значение, установленное в настрйоках.
     */
    @IntRange(from = 0, to = 500)
    int getLimit();

    /**
     * Очистка истории для {@code identity}
     *
     * @param identity - идентификатор
     * @throws StorageException - произошла ошибка обработки хранилища
     * в процессе очистки
     */
    @WorkerThread
    void clearHistory(@NonNull UserIdentity identity) throws StorageException;

    /**
     * Добавление запроса для {@code identity}.
     *
     * @param identity  - иденетификатор пользователя
     * @param query     - записываемый запрос
     * @param timestamp - время добавлеия
     * @throws StorageException - произошла ошибка обработки хранилища
     * в процессе добавления
     */
    @WorkerThread
    void addSuggest(@NonNull UserIdentity identity, @NonNull String query, long timestamp) throws StorageException;

    /**
     * Добавление запроса для {@code identity}.
     *
     * @param identity          - иденетификатор пользователя
     * @param query             - записываемый запрос
     * @param timestamp         - время добавлеия
     * @param ignoreRateLimiter - игнорировать rateLimiter
     * @throws StorageException - произошла ошибка обработки хранилища
     * в процессе добавления
     */
    @WorkerThread
    void putSuggest(@NonNull UserIdentity identity, @NonNull String query, long timestamp, boolean ignoreRateLimiter)
            throws StorageException;

    /**
     * Установит новую историю для {@code identity}
     *
     * @param identity - идетификатор пользователя
     * @param bundle   - новая история
     * @throws StorageException - произошла ошибка обработки хранилища
     * в процессе добавления
     */
    @WorkerThread
    void setHistory(@NonNull UserIdentity identity, @Nullable UserHistoryBundle bundle) throws StorageException;

    /**
     * Получение истории для {@code identity}
     *
     * @param identity - идентификатор пользователя
     * @return Сохраненная история для {@code identity}
     * @throws StorageException - произошла ошибка обработки хранилища
     * в процессе получения истории
     */
    @NonNull
    @WorkerThread
    UserHistoryBundle getHistory(@NonNull UserIdentity identity) throws StorageException;
}
