/*
 * Feeds older local search history into a suggest-library history migration through one per-user
 * builder. buildHistory resolves the current user and adds entries from the widget history file.
 * Unless the preferences already mark it as migrated, it also adds the MainActivity history
 * records. clearHistory with a null identity ends the migration by deleting the widget history and
 * setting the migrated flag in local preferences. Both methods are marked for worker threads
 * because they read files and preferences.
 */
package ru.yandex.searchlib.history.migration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.history.LocalHistory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.history.HistoryItem;
import ru.yandex.searchlib.history.HistoryManager;
import ru.yandex.searchlib.json.MainActivityHistoryParser;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;

/**
 * <p> Restores MainActivity and Widget history data and migrates this data via @{@link HistoryBuilder}
 */
public class SearchUiLocalHistory implements LocalHistory {

    private static final String TAG = "[SL:SearchUiLocalHistory]";

    @NonNull
    private final UserIdentityProvider identityProvider;
    @NonNull
    public final HistoryManager history;
    @NonNull
    public final MainActivityHistoryParser mainActivityParser;
    @NonNull
    public final LocalPreferencesHelper preferences;

    public SearchUiLocalHistory(@NonNull final HistoryManager history,
                                @NonNull final UserIdentityProvider identityProvider,
                                @NonNull final PreferencesManager preferencesManager,
                                @NonNull final LocalPreferencesHelper preferences) {
        this.history = history;
        this.identityProvider = identityProvider;
        this.preferences = preferences;
        // Unlike the other collaborators, the MainActivity parser is created here from the
        // preferences manager instead of being passed in.
        this.mainActivityParser = new MainActivityHistoryParser(preferencesManager);
    }

    @SuppressWarnings({"MethodWithMultipleReturnPoints", "OverlyLongMethod"})
    @WorkerThread
    @Override
    public void buildHistory(@NonNull final HistoryBuilder historyBuilder) {
        // Without an identity no per-user builder can be made, so the whole run is skipped,
        // MainActivity history included.
        final UserIdentity userIdentity = identityProvider.provideIdentity();
        if (userIdentity == null) {
            Log.debug(TAG, "User identity null. Stop migration");
            return;
        }
        final UserHistoryBuilder userHistoryBuilder = historyBuilder.createUserBuilder(userIdentity);

        Log.debug(TAG, "Start building search history");
        List<HistoryItem> entries = null;
        // Loading only when the cache reports a modification time avoids reading an entry that was
        // never written; otherwise entries stays null.
        if (history.hasHistory()) {
            entries = history.loadHistory();
        }

        if (entries == null) {
            Log.debug(TAG, "Local history is null. Nothing to migrate");
        } else if (entries.isEmpty()) {
            Log.debug(TAG, "Local history is empty. Clear it and don't try migrate it in future");
            // чтобы не пытаться каждый раз попробовать
            history.clearHistory();
        } else {
            Log.debug(TAG, "Adding local history to migration");
            // Reverses the loaded list in place before adding, so the builder gets entries in the
            // opposite of stored order, e.g. stored [a, b, c] are added as c, b, a.
            Collections.reverse(entries);
            for (HistoryItem historyItem : entries) {
                userHistoryBuilder.addEntry(historyItem.query);
            }
        }

        // This check runs only after the widget entries are in the builder, so returning here
        // still keeps them.
        if (preferences.getMigratedPreferences().isMainActivityHistoryMigrated()) {
            Log.debug(TAG, "MainActivity history already migrated");
            return;
        }

        Log.debug(TAG, "Adding MainActivity history to migration");
        final List<MainActivityHistoryParser.HistoryRecord> oldHistory = mainActivityParser.loadHistory();
        if (oldHistory != null && !oldHistory.isEmpty()) {
            // Each record's date is converted from milliseconds to whole seconds before being
            // passed as the entry time, e.g. 1500 ms becomes 1.
            for (MainActivityHistoryParser.HistoryRecord historyRecord : oldHistory) {
                //noinspection MagicNumber
                userHistoryBuilder.addEntryAt(historyRecord.title,
                        TimeUnit.MILLISECONDS.toSeconds(historyRecord.date.getTime()));
            }
        }

    }

    /**
     * Calls with a non-null identity do nothing; only the null call deletes the widget history
     * file and sets the migrated flag.
     */
    @WorkerThread
    @Override
    public void clearHistory(@Nullable final UserIdentity uid) {
        //empty uid is used to finish migration, see LocalHistory
        if (uid == null) {
            Log.debug(TAG, "Migration finished. Mark all migrated");
            history.clearHistory();
            preferences.getMigratedPreferences().setHistoryMigrated(true);
        }
    }

    /**
     * Supplies the identity for buildHistory; returning null stops that migration run.
     */
    public interface UserIdentityProvider {
        @Nullable
        UserIdentity provideIdentity();
    }

}
