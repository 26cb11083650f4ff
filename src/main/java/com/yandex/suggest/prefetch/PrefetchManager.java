package com.yandex.suggest.prefetch;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.SuggestRequestBuilder;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;

/**
 * Интерфейс управления префетчем результатов саджеста. Если подобный функционал не нужен,
 * можно использовать {@link DumbPrefetchManager}
 */
public interface PrefetchManager {

    /**
     * Функция для обработки результата прямо перед отсылкой запроса на сервер
     * Может вызываться из любого потока
     * @param suggestRequestBuilder SuggestRequestBuilder, на основе которого будет построен запрос
     * @param suggestState SuggestState для запроса
     */
    @AnyThread
    void onSuggestRequest(@NonNull SuggestRequestBuilder suggestRequestBuilder, @NonNull SuggestState suggestState);

    /**
     * Вызывается когда пришел новый запрос
     * Вызывается в UI потоке
     * @param rawQuery сам запрос
     * @param suggestState SuggestState для запроса
     */
    @UiThread
    void onQuery(@Nullable String rawQuery, @NonNull SuggestState suggestState);

    /**
     * Вызывается когда подсказки показаны пользователю
     * Вызывается в UI потоке
     * @param fullSuggest ссылка на FullSuggest, который показали, если есть
     * @param suggestState SuggestState для запроса
     */
    @UiThread
    void onSuggestsShown(@Nullable FullSuggest fullSuggest, @NonNull SuggestState suggestState);

    /**
     * Запускает предзагрузку результата
     * Вызывается в UI потоке
     * @param fullSuggest готовый результат, если есть
     * @param suggestState SuggestState для запроса
     * @param prefetchListener Листенер для событий загрузки. При завершении загрузки следует вызвать {@link PrefetchListener PrefetchListener.onPrefetched()}
     */
    @UiThread
    void prefetch(@NonNull PrefetchListener prefetchListener, @Nullable FullSuggest fullSuggest, @NonNull SuggestState suggestState);
}
