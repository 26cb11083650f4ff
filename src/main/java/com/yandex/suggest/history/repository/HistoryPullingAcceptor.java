package com.yandex.suggest.history.repository;

import androidx.annotation.NonNull;

import com.yandex.suggest.UserIdentity;

/**
 * Интерфейс проверки возможности pulling запросов между блоками
 */
public interface HistoryPullingAcceptor {
    /**
     * Возвращает {@code true}, если можно объединить запросы
     * из блока {@code fromIdentity},
     * с блоком {@code toIdentity}.
     * @param fromIdentity - источник запросов
     * @param toIdentity - аккумулятор запросов для идентификатора
     * @param firstSync - признак первой синхронизации между блоками
     * @return Возвращает {@code true}, если можно объединить запросы.
     */
    boolean accept(@NonNull UserIdentity fromIdentity, @NonNull UserIdentity toIdentity, boolean firstSync);
}
