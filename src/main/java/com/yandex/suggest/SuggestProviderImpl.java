package com.yandex.suggest;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.reactive.InterruptExecutor;
import com.yandex.searchlib.reactive.Observable;
import com.yandex.searchlib.reactive.Subscriber;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.helpers.FuturesManagerImpl;
import com.yandex.suggest.helpers.LooperProvider;
import com.yandex.suggest.helpers.UserIdentityComparator;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManagerImpl;
import com.yandex.suggest.utils.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Keeps one HistoryManager per identity and runs the warm-up state machine: 1 to 2 to 3 to 4, or 5
 * when interrupted. Every state change is made while holding lock.
 */
final class SuggestProviderImpl implements SuggestProviderInternal {
    private static final String TAG = "[SSDK:SuggestProviderImpl]";

    private static final String PROFILE_PREFIX = "Profile: ";

    /** Начальное состояние, разогрев еще не запускался */
    private static final int WARMUP_PREPARED = 1;
    /** Разогрев запланирован в фоновом потоке */
    private static final int WARMUP_IN_PREPARATION = 2;
    /** Разогрев саджеста в процессе */
    private static final int WARMUP_IN_PROGRESS = 3;
    /** Разогрев саджеста закончен (хоть и необязательно успешно) */
    private static final int WARMUP_DONE = 4;
    /** Разогрев саджеста прерван */
    private static final int WARMUP_CANCELLED = 5;

    /** Статус текущего разогрева саджеста */
    private volatile int warmUpState;
    private final @NonNull Parameters parameters;
    private final @NonNull SearchContextFactory searchContextFactory;
    /** Интерфейс для прерывания запроса при холостом запросе */
    private final @NonNull InterruptExecutor interruptExecutor;
    /** Сущность для синхронизации доступа для изменения {@link #warmUpState}. */
    private final @NonNull Object lock = new Object();

    /**
     * Ordered by UserIdentityComparator, so identities that the comparator treats as equal share
     * one manager, whatever their equals and hashCode say.
     */
    @NonNull
    private final Map<UserIdentity, HistoryManager> historyManagers;

    SuggestProviderImpl(@NonNull final SearchContextFactory searchContextFactory,
                        @NonNull final Parameters parameters) {
        this.parameters = parameters;
        this.searchContextFactory = searchContextFactory;
        this.warmUpState = WARMUP_PREPARED;
        // Warm-up runs on the cached pool through InterruptExecutor, so interruptAsyncWarmUp can
        // cancel it.
        this.interruptExecutor = new InterruptExecutor(parameters.executorProvider.getCachedThreadPool());
        this.historyManagers = new TreeMap<>(UserIdentityComparator.INSTANCE);
    }

    @NonNull
    @Override
    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Возвращает кэшированный или создает новый экземпляр {@link HistoryManager}
     * для определенного пользователя.
     *
     * @param identity - удостоверение пользователя
     * @return менеджер управления историей запросов для определенного пользователя
     */
    @Override
    @AnyThread
    public @NonNull HistoryManager getHistoryManager(@NonNull UserIdentity identity) {
        // The lookup is repeated inside the synchronized block so that two threads missing at the
        // same time do not each create a manager for one identity.
        HistoryManager result;
        synchronized (historyManagers) {
            result = historyManagers.get(identity);
        }
        if (result == null) {
            synchronized (historyManagers) {
                result = historyManagers.get(identity);
                if (result == null) {
                    result = new HistoryManagerImpl(this, identity);
                    historyManagers.put(identity, result);
                }
            }
        }
        return result;
    }

    @Override
    @AnyThread
    public void interruptAsyncWarmUp() {
        synchronized (lock) {
            if (Log.isEnabled()) {
                Log.debug(TAG, PROFILE_PREFIX + "interruptAsyncWarmUp start. WarmUpState: " + warmUpState);
            }
            // Only a scheduled or running warm-up is cancelled. In states 1, 4 and 5 nothing
            // changes, so calling this before any warm-up does not stop a later one.
            if (warmUpState == WARMUP_IN_PREPARATION || warmUpState == WARMUP_IN_PROGRESS) {
                // The state is set before cancelling. When warmUpSync returns from the interrupted
                // fetch it no longer finds IN_PROGRESS, so it keeps CANCELLED instead of writing
                // DONE.
                warmUpState = WARMUP_CANCELLED;
                final boolean cancelAndReset = interruptExecutor.cancelAndReset();
                if (Log.isEnabled()) {
                    Log.debug(TAG, PROFILE_PREFIX + "interruptAsyncWarmUp status " + cancelAndReset + ". WarmUpState: " + warmUpState);
                }
            }
        }
    }

    /**
     * Создать новую сущность, ответственную за запрос саджестов.
     *
     * @param identity      удостоверение пользователя
     * @param clientId      префикс идентификатора сессии
     * @return {@link SuggestsSource} - сущность, которая может запрашивать саджесты
     */
    @Override
    public @NonNull SuggestsSource createSuggestsSource(@NonNull final UserIdentity identity, @NonNull final String clientId) {
        // Example: clientId "warmUpSession", uuid "abc" and a generated id "7" give
        // "warmUpSessionabc_7".
        final String sessionId = clientId + identity.uuid + "_" + parameters.idGenerator.generateId();
        final SuggestState suggestState = new SuggestState()
                .setSessionId(sessionId)
                .setSessionStarted(true)
                .setUserIdentity(identity)
                .setWriteSearchHistory(true)  // Дефолтные настройки, можно потом поменять
                .setShowSearchHistory(true);
        // The builder comes from the vertical config that matches the state's source.
        return parameters.getVerticalConfigProvider()
                .getVerticalConfig(suggestState.getSource())
                .getSourceBuilder()
                .build(this, sessionId, suggestState, new RequestStatManagerImpl(), new FuturesManagerImpl());
    }

    /** Возвращает текущий статус разогрева Suggest.
     * Пока разогрев не запускался, getWarmUpState вернет {@link #WARMUP_PREPARED},
     * при таком вызове статус перейдет в {@link #WARMUP_IN_PREPARATION} и в фоновом потоке запустится
     * "первый холостой запрос".
     *
     * после выполнения запроса (успешного или нет) вернет {@link #WARMUP_DONE}
     *
     * Холостой запрос полезно сделать при начале работы сервиса, прежде чем первый раз использовать саджесты :
     * {@link #createSuggestsSource(UserIdentity, String)}
     */
    @Override
    @AnyThread
    public int getWarmUpState() {
        synchronized (lock) {
            if (Log.isEnabled()) {
                Log.debug(TAG, PROFILE_PREFIX + "doWarmUpAsync " + warmUpState);
            }
            // Only a call made in state 1 schedules the warm-up. No shown code returns the state
            // to 1, so later calls only report the state.
            if (warmUpState == WARMUP_PREPARED) {
                warmUpState = WARMUP_IN_PREPARATION;
                Observable.fromCallable(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Runs on interruptExecutor. State 2 set above is one of the states
                        // warmUpSync accepts for starting.
                        warmUpSync();
                        return null;
                    }
                }).subscribeOn(interruptExecutor).subscribe(new Subscriber<Void>() {
                    // Results and errors are only logged here, because warmUpSync moves the state
                    // itself.
                    @Override
                    public void onResult(final Void result) {
                        if (Log.isEnabled()) {
                            Log.debug(TAG, PROFILE_PREFIX + "Is warmedUp " + warmUpState);
                        }
                    }

                    @Override
                    public void onError(@NonNull final Throwable t) {
                        if (Log.isEnabled()) {
                            Log.debug(TAG, PROFILE_PREFIX + "Error in warmUp " + warmUpState);
                        }
                    }
                });
            }
            // The first call returns 2: the background task needs lock and cannot take it until
            // this block exits.
            return warmUpState;
        }
    }

    /**
     * Синхронный холостой запрос в Suggest
     * @return статус разогрева после холостого запроса
     */
    @WorkerThread
    public int warmUpSync() {
        // The source is created under lock, but the fetch below runs outside it. This way
        // getWarmUpState and interruptAsyncWarmUp are not held up by the network request.
        SuggestsSource suggestsSource = null;
        synchronized (lock) {
            if (Log.isEnabled()) {
                Log.debug(TAG, PROFILE_PREFIX + "doWarmUpSync " + warmUpState);
            }
            // стартуем разогрев первый раз
            if (warmUpState == WARMUP_PREPARED || warmUpState == WARMUP_IN_PREPARATION) {
                warmUpState = WARMUP_IN_PROGRESS;
                if (Log.isEnabled()) {
                    Log.debug(TAG, PROFILE_PREFIX + "do real WarmUp " + warmUpState);
                }

                final LooperProvider looperProvider = new LooperProvider();
                looperProvider.getLooper();
                // The warm-up identity takes its uuid from the second app id and its device id
                // from the first.
                suggestsSource = createSuggestsSource(
                        new UserIdentity.Builder()
                                .setUuid(parameters.appIdsProvider.getSecondAppId())
                                .setDeviceId(parameters.appIdsProvider.getFirstAppId())
                                .build(),
                        "warmUpSession"
                );
            }
        }
        if (suggestsSource != null) {
            try {
                // Fetches with an empty query at position 0.
                suggestsSource.fetch("", 0);
            } catch (final InterruptedException e) {
                Log.e(TAG, PROFILE_PREFIX + "WarmUp interrupt", e);
            } catch (final Exception e) {
                Log.warn(TAG, PROFILE_PREFIX + "real WarmUp exception", e);
            }
            synchronized (lock) {
                // Only IN_PROGRESS becomes DONE, so CANCELLED set by interruptAsyncWarmUp during
                // the fetch is kept.
                if (warmUpState == WARMUP_IN_PROGRESS) {
                    warmUpState = WARMUP_DONE;
                }
                if (Log.isEnabled()) {
                    Log.debug(TAG, PROFILE_PREFIX + "real WarmUp finished " + warmUpState);
                }
            }
        }
        return warmUpState;
    }
}
