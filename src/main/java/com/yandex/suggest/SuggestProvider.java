package com.yandex.suggest;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Интерфейс компонента Suggest.
 */
public interface SuggestProvider {
    /**
     * Получить {@link HistoryManager} для определенного пользователя
     *
     * @param identity - удостоверение пользователя
     * @return менеджер управления историей запросов для определенного пользователя
     */
    @AnyThread
    @NonNull HistoryManager getHistoryManager(@NonNull UserIdentity identity);

    /**
     * Возвращает текущий статус разогрева Suggest.
     * Пока разогрев не запускался, статус равен 1; при таком вызове статус становится 2
     * и в фоновом потоке запускается "первый холостой запрос" (статус 3).
     * <p/>
     * После выполнения запроса (успешного или нет) статус равен 4, при прерывании разогрева - 5.
     */
    @AnyThread
    int getWarmUpState();
}
