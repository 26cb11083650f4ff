/*
 * Room contract for recent searches, each a departure and arrival name pair with a time. It offers
 * list lookups, a pair lookup, insert and delete, plus bulk deletion by departure or by arrival
 * name. The one concrete method runs the blocking insert through RxJava.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ru.yandex.rasp.data.model.RecentSearch;
import timber.log.Timber;

@Dao
public abstract class RecentSearchDao {

    public abstract Maybe<List<RecentSearch>> findAll();

    public abstract List<RecentSearch> findRecent(long limit);

    public abstract RecentSearch findSearch(String fromName, String toName);

    public abstract void insert(RecentSearch recentSearch);

    public abstract void delete(RecentSearch recentSearch);

    public abstract void deleteByFrom(String fromName);

    public abstract void deleteByTo(String toName);

    /**
     * Inserts off the main thread, then runs onInserted on the main thread.
     */
    public void insert(final RecentSearch recentSearch, final Runnable onInserted) {
        // The Disposable is not kept; an insert error is logged with Timber and onInserted is then
        // skipped.
        Completable.fromAction(() -> insert(recentSearch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onInserted::run, Timber::e);
    }
}
