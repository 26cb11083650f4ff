package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.model.IntentSuggest;

import java.util.ArrayList;
import java.util.List;

/**
 * add and delete do nothing by default. remove forwards to delete only for suggests that accepts()
 * admits, which by default is every suggest.
 */
public abstract class AbstractSuggestsSource implements SuggestsSource {

    /**
     * По умолчанию не умеет сохранять
     */
    @WorkerThread
    @Override
    public void add(@NonNull final IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
    }

    /**
     * По умолчанию не умеет удалять
     */
    @WorkerThread
    @Override
    public void delete(@NonNull final IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
    }

    /**
     * Suggests rejected by accepts() are skipped silently, without an exception.
     */
    @Override
    public void remove(@NonNull final IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        if (accepts(suggest)) {
            delete(suggest);
        }
    }

    protected boolean accepts(@NonNull final IntentSuggest suggest) {
        return true;
    }

    /**
     * Создаёт пустой результат данного источника с указанными ошибками
     */
    @NonNull
    protected SuggestsSourceResult buildResult(@Nullable final List<SuggestsSourceException> emptyCause) {
        // Builds an empty container typed with this source's type.
        final SuggestsContainer.Builder container = new SuggestsContainer.Builder(getType());

        return new SuggestsSourceResult(container.build(), emptyCause);
    }

    @NonNull
    protected <T extends Exception> List<T> appendError(@Nullable List<T> errors,
                                                        @NonNull final T exception) {
        // The list is created only when an error occurs. Callers must keep the returned list,
        // because a new one is made when null is passed in.
        if (errors == null) {
            errors = new ArrayList<>(1);
        }
        errors.add(exception);

        return errors;
    }

    /**
     * Прокидывает ошибку: единственное исключение {@link IllegalSuggestException} или
     * {@link SuggestsSourceException} прокидывается как есть, иначе ошибки оборачиваются
     * в {@link SuggestsSourceException}. Без ошибок ничего не делает.
     *
     * @param t                 причины ошибок
     * @throws SuggestsSourceException если есть ошибки
     * @throws IllegalSuggestException если единственная ошибка IllegalSuggestException
     */
    protected void throwFor(@NonNull final String methodName, @NonNull final Exception... t) throws SuggestsSourceException, IllegalSuggestException {
        // With no exceptions nothing is thrown, so an empty array is allowed.
        if (t.length == 1) {
            if (t[0] instanceof IllegalSuggestException) {
                throw (IllegalSuggestException)t[0];
            } else if (t[0] instanceof SuggestsSourceException) {
                throw (SuggestsSourceException)t[0];
            }
            // Any other single exception is wrapped with this source's type and the method name.
            throw new SuggestsSourceException(getType(), methodName, t[0]);
        } else if (t.length > 1) {
            // Several causes are always wrapped together, even when they are
            // IllegalSuggestException or SuggestsSourceException.
            throw new SuggestsSourceException(getType(), methodName, t);
        }
    }

}
